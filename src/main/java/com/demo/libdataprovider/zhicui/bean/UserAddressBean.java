package com.demo.libdataprovider.zhicui.bean;

import java.io.Serializable;

/**
 * 用户收货地址（shop/v1/userAddr/lists 的一项，也是估价与销售详情里的 user_addr）
 * <p>
 * Serializable because the address list hands the chosen entry back to its caller as an Intent
 * extra.
 */
public class UserAddressBean implements Serializable {

    /**
     * Plain ints, so a missing id or is_default reads as 0, which is not a default address.
     */
    private int id;
    //联系人名
    private String name;
    //联系人电话
    private String tel;
    //省市区
    private String region;
    //详细地址
    private String address;
    //是否默认地址 1是
    private int is_default;

    /*是否选中，列表展示用，不来自接口*/
    private boolean isCheck;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    /**
     * isCheck is list state only. Being a non-transient field, it travels with the bean in the
     * Intent extra, so a returned address may still be marked checked.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
