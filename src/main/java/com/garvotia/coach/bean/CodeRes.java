/*
 * Holds the order-code reply: code and msg, then data with one order and a list of people. Every
 * class in the tree implements Serializable, which is what lets the whole reply ride in an Intent
 * extra. A nested type added without it makes serialization fail with NotSerializableException.
 * Values are filled by reflection on field names, so renaming a field breaks the JSON mapping.
 */
package com.garvotia.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to a scanned order code (/staff/verification/codeRes); passed on to the detail screens as
 * the "order" extra.
 */
@SuppressWarnings("all")
public class CodeRes implements Serializable {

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

    public static class DataBean implements Serializable {

        private OrderBean order;
        /**
         * Gson builds this as an ArrayList, which is itself Serializable, so the chain holds. It
         * stays null when the people key is absent, so check it before iterating.
         */
        private List<PeopleBean> people;

        public OrderBean getOrder() {
            return order;
        }

        public List<PeopleBean> getPeople() {
            return people;
        }

        public static class OrderBean implements Serializable {
            /**
             * Defaults to 0 if the reply omits it.
             */
            private int id;
            private String goods_type;
            private String business_name;
            private String goods_name;
            private String use_date;
            /**
             * An int flag rather than a boolean, so it is tested numerically; a missing key reads
             * as 0.
             */
            private int is_many_people;
            private String business_address;
            private String ordersn;
            private String status_name;
            /**
             * The three money fields are text, like the two date fields, so any sum or comparison
             * needs parsing first.
             */
            private String total_money;
            private String coupon_money;
            private String pay_money;
            private String goods_type_name;
            private String add_time;

            public int getId() {
                return id;
            }

            public String getGoods_type() {
                return goods_type;
            }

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

        public static class PeopleBean implements Serializable {
            private int id;
            private String name;
            private String id_number;
            private String phone;
            /**
             * Both counters are read from the reply as they are; neither is computed from the
             * other here, and each defaults to 0 when absent.
             */
            private int current_write_off_num;
            private int write_off_num;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getId_number() {
                return id_number;
            }

            public String getPhone() {
                return phone;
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
