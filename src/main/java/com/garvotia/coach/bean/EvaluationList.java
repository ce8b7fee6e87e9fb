/*
 * Holds one page of evaluation records: code and msg, then data with paging info, two counters and
 * the record list. The counts and the current page arrive as text, while max_page and
 * certificate_status are ints, so mixed comparisons need parsing.
 */
package com.garvotia.coach.bean;

import java.util.List;

/**
 * One page of evaluation records (/staff/evaluation/lists) with paging info and the day and total
 * counts.
 */
@SuppressWarnings("all")
public class EvaluationList {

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
        /**
         * Both counters are strings, ready for display but needing parsing before any arithmetic.
         */
        private String today_count;
        private String total_count;
        /**
         * Null when the list key is absent; an empty JSON array gives an empty list instead.
         */
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public String getToday_count() {
            return today_count;
        }

        public String getTotal_count() {
            return total_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class TotalBean {
            /**
             * Text, while max_page is an int. For current_page "3" and max_page 3,
             * Integer.parseInt gives 3, equal to max_page, so no later page exists.
             */
            private String current_page;
            private int max_page;

            public String getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }

        public static class ListBean {
            private String level_name;
            private String add_time;
            private String ordersn;
            private String name;
            private String phone;
            private int certificate_status;

            public String getLevel_name() {
                return level_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public int getCertificate_status() {
                return certificate_status;
            }
        }
    }
}
