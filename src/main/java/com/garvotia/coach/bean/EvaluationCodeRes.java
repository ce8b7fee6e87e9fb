/*
 * Holds the evaluation-code reply: code and msg, then data with one order and a list of people.
 * Only DataBean and the classes inside it implement Serializable, and the outer reply does not. So
 * the data object can go into an Intent extra while the whole reply cannot. Fields fill by
 * reflection on their names; select is the one value the app writes back.
 */
package com.garvotia.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to a scanned evaluation code (/staff/evaluation/codeRes); its data is passed to
 * EvaluationActivity as the "bean" extra.
 */
@SuppressWarnings("all")
public class EvaluationCodeRes {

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
         * Null if the people key is absent; otherwise Gson fills it as an ArrayList, which keeps
         * DataBean serializable.
         */
        private List<PeopleBean> people;

        public OrderBean getOrder() {
            return order;
        }

        public List<PeopleBean> getPeople() {
            return people;
        }

        public static class OrderBean implements Serializable {
            private String ordersn;
            private String project_name;
            private String add_time;
            private int is_many_people;
            private String appraisal_location;
            private String coupon_money;
            private String pay_money;
            private String id_number;
            private String name;

            public String getOrdersn() {
                return ordersn;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getIs_many_people() {
                return is_many_people;
            }

            public String getAppraisal_location() {
                return appraisal_location;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getId_number() {
                return id_number;
            }

            public String getName() {
                return name;
            }
        }

        public static class PeopleBean implements Serializable {
            private int id;
            private String name;
            private String id_number;
            /**
             * is_adult and certificate_status are int codes taken from the reply; missing keys
             * read as 0.
             */
            private int is_adult;
            private int certificate_status;
            /**
             * Not sent by the server: whether the row is ticked on the evaluation screen.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getId_number() {
                return id_number;
            }

            public int getIs_adult() {
                return is_adult;
            }

            public int getCertificate_status() {
                return certificate_status;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * The only setter in these replies. It changes the bean in place, so the list returned
             * by getPeople() sees the new tick at once.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
