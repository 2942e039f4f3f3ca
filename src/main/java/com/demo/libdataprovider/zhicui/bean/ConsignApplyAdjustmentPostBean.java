package com.demo.libdataprovider.zhicui.bean;

/**
 * 寄卖申请调价 POST body（market/v1/consign/applyAdjustment）
 * <p>
 * Java with setters because the price dialog fills it through setId/setAct_type/... calls.
 * Every value is sent as text.
 */
public class ConsignApplyAdjustmentPostBean {

    //寄卖物品id
    private String id;
    //操作类型，调价为 "2"
    private String act_type;
    //调整后的价格
    private String change_price;
    //备注
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAct_type() {
        return act_type;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    /**
     * change_price is text, so the dialog sends the price as typed. No parsing or rounding happens
     * here.
     */
    public String getChange_price() {
        return change_price;
    }

    public void setChange_price(String change_price) {
        this.change_price = change_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
