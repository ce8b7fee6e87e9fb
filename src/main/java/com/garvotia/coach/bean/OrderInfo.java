/*
 * Holds the order-info reply: code and msg, then data with one order and one people object. Unlike
 * CodeRes, none of these classes implements Serializable, so they cannot be put into an Intent
 * extra as they are. OrderBean has the same fields as the one in CodeRes, minus id and goods_type.
 */
package com.garvotia.coach.bean;

/**
 * One order with its ticket holder (/staff/order/info); people is a single object, not a list.
 */
@SuppressWarnings("all")
public class OrderInfo {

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

        private OrderBean order;
        /**
         * A single object. If the reply sent an array under people, Gson would throw a
         * JsonSyntaxException while parsing, and NetManager.method would pass it to onFailed
         * instead of onSuccess.
         */
        private PeopleBean people;

        public OrderBean getOrder() {
            return order;
        }

        public PeopleBean getPeople() {
            return people;
        }

        public static class OrderBean {
            private String business_name;
            private String goods_name;
            private String use_date;
            /**
             * An int flag; an absent key reads as 0.
             */
            private int is_many_people;
            private String business_address;
            private String ordersn;
            private String status_name;
            /**
             * The money values are text, so any arithmetic has to parse them first.
             */
            private String total_money;
            private String coupon_money;
            private String pay_money;
            private String goods_type_name;
            private String add_time;

            public String getBusiness_name() {
                return business_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getUse_date() {
                return use_date;
            }

            public int getIs_many_people() {
                return is_many_people;
            }

            public String getBusiness_address() {
                return business_address;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public String getAdd_time() {
                return add_time;
            }
        }

        public static class PeopleBean {
            private String name;
            /**
             * Only name and ID number; the phone and the counters found in CodeRes's PeopleBean
             * are not mapped here.
             */
            private String id_number;

            public String getName() {
                return name;
            }

            public String getId_number() {
                return id_number;
            }
        }
    }
}
