package com.demo.libdataprovider.zhicui.bean;

/**
 * 寄卖申请撤回 POST body（market/v1/consign/applyRecall）
 * <p>
 * Java with setters because the recall dialog fills it through setId/setAct_type/... calls.
 * Every value is sent as text.
 */
public class ConsignApplyRecallPostBean {

    //寄卖物品id
    private String id;
    //操作类型，撤回为 "1"
    private String act_type;
    //寄回地址id
    private String addrs_id;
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
     * Held as text like the other fields: address id 12 is set as "12".
     */
    public String getAddrs_id() {
        return addrs_id;
    }

    public void setAddrs_id(String addrs_id) {
        this.addrs_id = addrs_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
