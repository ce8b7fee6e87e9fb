/*
 * Holds the parsed login reply in three levels: code and msg at the top, then data, then info with
 * the staff profile strings. There are only getters, so every value comes from reflection on the
 * field names, as the Gson converter in NetManager does it. Each name must match its JSON key
 * exactly, underscores included.
 */
package com.garvotia.coach.bean;

/**
 * Reply to account login and to password reset: the staff profile with its token.
 */
@SuppressWarnings("all")
public class AccountLogin {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, so check it before calling getInfo(). An absent key
     * likewise leaves code at 0 and msg null.
     */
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

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String account;
            private String name;
            private String phone;
            private String token;
            /**
             * Kept as text, so any check of the company type is a string comparison.
             */
            private String company_type;
            private String resort_name;
            private String match_name;
            private String school_name;
            private String hotel_name;
            private String venue_name;

            public String getAccount() {
                return account;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getToken() {
                return token;
            }

            public String getCompany_type() {
                return company_type;
            }

            public String getResort_name() {
                return resort_name;
            }

            public String getMatch_name() {
                return match_name;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getVenue_name() {
                return venue_name;
            }
        }
    }
}
