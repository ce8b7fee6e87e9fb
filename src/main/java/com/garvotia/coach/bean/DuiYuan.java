/*
 * A plain Serializable record whose three constructors each fill a different subset of its fields,
 * with a getter and setter for every field. Fields a constructor does not take keep Java defaults
 * until a setter assigns them: 0 for sex and both counters, null for image and sex_name.
 */
package com.garvotia.coach.bean;

import java.io.Serializable;

/**
 * describe：会员数据类
 */

@SuppressWarnings("all")
public class DuiYuan implements Serializable {

    private int id;
    private String name;
    /**
     * Numeric sex code, kept apart from sex_name; setting one never changes the other, so callers
     * keep them consistent.
     */
    private int sex;
    private String id_number;
    private String image;
    private String phone;
    private String sex_name;
    /**
     * The only boolean field; every constructor sets it, and its accessors follow the JavaBean
     * isX/setX naming for booleans.
     */
    private boolean istrue;
    /**
     * current_write_off_num and write_off_num are stored exactly as given; nothing here checks or
     * relates them, so negative values or a current count above the other are kept as is.
     */
    private int current_write_off_num;
    private int write_off_num;

    /**
     * Short form: sex, current_write_off_num and write_off_num stay 0, and image and sex_name stay
     * null.
     */
    public DuiYuan(int id, String name, String id_number, String phone, boolean istrue) {
        this.id = id;
        this.name = name;
        this.id_number = id_number;
        this.phone = phone;
        this.istrue = istrue;
    }

    /**
     * Adds sex, image and sex_name but not the two counters, which stay 0.
     */
    public DuiYuan(int id, String name, int sex, String id_number, String image, String phone, String sex_name, boolean istrue) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.id_number = id_number;
        this.image = image;
        this.phone = phone;
        this.sex_name = sex_name;
        this.istrue = istrue;
    }

    /**
     * Adds both counters but leaves sex at 0 and image and sex_name null.
     */
    public DuiYuan(int id, String name, String id_number, String phone, boolean istrue, int current_write_off_num, int write_off_num) {
        this.id = id;
        this.name = name;
        this.id_number = id_number;
        this.phone = phone;
        this.istrue = istrue;
        this.current_write_off_num = current_write_off_num;
        this.write_off_num = write_off_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex_name() {
        return sex_name;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }

    public boolean isIstrue() {
        return istrue;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }

    public int getCurrent_write_off_num() {
        return current_write_off_num;
    }

    public void setCurrent_write_off_num(int current_write_off_num) {
        this.current_write_off_num = current_write_off_num;
    }

    public int getWrite_off_num() {
        return write_off_num;
    }

    public void setWrite_off_num(int write_off_num) {
        this.write_off_num = write_off_num;
    }
}
