/*
 * Models the reply that INetService.getIndex emits: an envelope of a numeric code, a message text
 * and one DataBean. DataBean carries ids and display names, all as strings, and its field names
 * match the snake_case keys of the sample payload above. A mapper that binds fields by name can
 * therefore fill them without annotations. Both classes implement Serializable, and DataBean is
 * static, so it holds no reference to an enclosing Index.
 */
package com.garvotia.coach.bean;

import java.io.Serializable;

/**
 * describe：
 */
@SuppressWarnings("all")
public class Index implements Serializable{

    /**
     * code : 0
     * msg : 获取成功
     * data : {"resort_id":"1","match_id":"5","school_id":"2","hotel_id":"3","venue_id":"4","resort_name":"安吉滑雪场","match_name":"2017亚冬会","school_name":"","hotel_name":"","venue_name":"","company_type":"","rink_id":"32","rink_name":"宝石山滑雪场","kp_rink_name":"","kp_resort_name":"","rating_id":"1","rating_name":"中级","kp_rating_name":""}
     */

    private int code;
    /**
     * Message text sent alongside code; stored as received, with no trimming.
     */
    private String msg;
    /**
     * Stays null until set, so getData().getRink_id() and similar calls need a null check on
     * getData() first.
     */
    private DataBean data;

    /**
     * Returns 0 when never set, which is also the value the sample payload carries, so an unset
     * code cannot be told apart from that value.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, so ids arrive as text, for example rink_id "32", and must be parsed
     * before any arithmetic or numeric comparison.
     */
    public static class DataBean implements Serializable{
        /**
         * resort_id : 1
         * match_id : 5
         * school_id : 2
         * hotel_id : 3
         * venue_id : 4
         * resort_name : 安吉滑雪场
         * match_name : 2017亚冬会
         * school_name :
         * hotel_name :
         * venue_name :
         * company_type :
         * rink_id : 32
         * rink_name : 宝石山滑雪场
         * kp_rink_name :
         * kp_resort_name :
         * rating_id : 1
         * rating_name : 中级
         * kp_rating_name :
         */

        private String kp_rating_id;
        /**
         * kp_rating_id does not appear in the sample above, so a payload without that key leaves
         * it null, while keys present with no value, like this one, come through as empty strings.
         */
        private String kp_rating_name;
        private String rating_id;
        private String rating_name;
        private String kp_resort_name;
        /**
         * Empty in the sample, so "no value" may arrive as either an empty string or null; checks
         * should cover both.
         */
        private String kp_rink_name;
        /**
         * The five ids from resort_id to venue_id are independent strings, and nothing links an id
         * to its matching name field, so setting one does not update the other.
         */
        private String resort_id;
        private String match_id;
        private String school_id;
        private String hotel_id;
        private String venue_id;
        private String resort_name;
        private String match_name;
        private String school_name;
        private String hotel_name;
        private String venue_name;
        /**
         * Stored as free text; this class defines no allowed values for it.
         */
        private String company_type;
        private String rink_id;
        private String rink_name;

        /**
         * Every accessor in DataBean is a plain read or write with no validation, so values come
         * back exactly as set, including null and empty strings.
         */
        public String getKp_rating_id() {
            return kp_rating_id;
        }

        public void setKp_rating_id(String kp_rating_id) {
            this.kp_rating_id = kp_rating_id;
        }

        public String getKp_rating_name() {
            return kp_rating_name;
        }

        public void setKp_rating_name(String kp_rating_name) {
            this.kp_rating_name = kp_rating_name;
        }

        public String getRating_id() {
            return rating_id;
        }

        public void setRating_id(String rating_id) {
            this.rating_id = rating_id;
        }

        public String getRating_name() {
            return rating_name;
        }

        public void setRating_name(String rating_name) {
            this.rating_name = rating_name;
        }

        public String getKp_resort_name() {
            return kp_resort_name;
        }

        public void setKp_resort_name(String kp_resort_name) {
            this.kp_resort_name = kp_resort_name;
        }

        public String getKp_rink_name() {
            return kp_rink_name;
        }

        public void setKp_rink_name(String kp_rink_name) {
            this.kp_rink_name = kp_rink_name;
        }

        /**
         * Declared last among the fields but read and written here like any other; field and
         * accessor order has no effect on behaviour.
         */
        public String getRink_id() {
            return rink_id;
        }

        public void setRink_id(String rink_id) {
            this.rink_id = rink_id;
        }

        public String getRink_name() {
            return rink_name;
        }

        public void setRink_name(String rink_name) {
            this.rink_name = rink_name;
        }

        public String getCompany_type() {
            return company_type;
        }

        public void setCompany_type(String company_type) {
            this.company_type = company_type;
        }

        /**
         * Returns text such as the sample's "1"; Integer.parseInt turns that into 1 but throws on
         * the null or empty values other fields show.
         */
        public String getResort_id() {
            return resort_id;
        }

        public void setResort_id(String resort_id) {
            this.resort_id = resort_id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getHotel_id() {
            return hotel_id;
        }

        public void setHotel_id(String hotel_id) {
            this.hotel_id = hotel_id;
        }

        public String getVenue_id() {
            return venue_id;
        }

        public void setVenue_id(String venue_id) {
            this.venue_id = venue_id;
        }

        public String getResort_name() {
            return resort_name;
        }

        public void setResort_name(String resort_name) {
            this.resort_name = resort_name;
        }

        public String getMatch_name() {
            return match_name;
        }

        public void setMatch_name(String match_name) {
            this.match_name = match_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public void setHotel_name(String hotel_name) {
            this.hotel_name = hotel_name;
        }

        public String getVenue_name() {
            return venue_name;
        }

        /**
         * Like every setter here, it accepts null and empty strings without complaint.
         */
        public void setVenue_name(String venue_name) {
            this.venue_name = venue_name;
        }
    }
}
