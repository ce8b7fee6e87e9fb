/*
 * Holds one page of write-off records: code and msg, then data with paging info, staff counters
 * and the record list. Both paging values are ints here, unlike in EvaluationList, so they compare
 * directly. Each record carries its own two write-off counters, read as given.
 */
package com.garvotia.coach.bean;

import java.util.List;

/**
 * One page of write-off records (/staff/order/lists) with the paging info and the staff counters.
 */
@SuppressWarnings("all")
public class OrderLists {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TotalBean total;
        private StaffBean staff;
        /**
         * Null if the list key is absent; an empty array gives an empty list.
         */
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public StaffBean getStaff() {
            return staff;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class TotalBean {
            /**
             * Both are ints: current_page 2 with max_page 2 means the last page is loaded. A
             * missing total object leaves getTotal() null.
             */
            private int current_page;
            private int max_page;

            public int getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }

        public static class StaffBean {
            /**
             * The counters are text, shown as they come and parsed before any arithmetic.
             */
            private String today_num;
            private String total_num;

            public String getToday_num() {
                return today_num;
            }

            public String getTotal_num() {
                return total_num;
            }
        }

        public static class ListBean {
            private int id;
            private String year;
            private String goods_name;
            /**
             * Two separate time strings from the reply; nothing here joins them.
             */
            private String write_off_time1;
            private String write_off_time2;
            private int is_many_people;
            private String ordersn;
            private String name;
            /**
             * Read as given; neither counter is derived from the other here, and each is 0 when
             * absent.
             */
            private int current_write_off_num;
            private int write_off_num;

            public int getId() {
                return id;
            }

            public String getYear() {
                return year;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getWrite_off_time1() {
                return write_off_time1;
            }

            public String getWrite_off_time2() {
                return write_off_time2;
            }

            public int getIs_many_people() {
                return is_many_people;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getName() {
                return name;
            }

            public int getCurrent_write_off_num() {
                return current_write_off_num;
            }

            public int getWrite_off_num() {
                return write_off_num;
            }
        }
    }
}
