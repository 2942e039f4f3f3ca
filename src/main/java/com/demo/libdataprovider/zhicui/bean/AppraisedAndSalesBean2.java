/*
 * Carries the same record shape as AppraisedAndSalesBean, field for field, with one difference:
 * logistics_details is a single LogisticsDetailsBean instead of a list. It has its own
 * AuditDataBean type, a getter and setter per field, and three boolean flags for local display
 * state. Nothing is computed or validated, and getters return the stored references. Being
 * Serializable without a declared serialVersionUID, its stream identity is derived from the class
 * shape, so any field change breaks reading back older serialized copies.
 */
package com.demo.libdataprovider.zhicui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 回收历史记录实体类
 */
public class AppraisedAndSalesBean2 implements Serializable {

    /**
     * Reads as 0 before being set, so a stored 0 and a never-set value look the same to callers;
     * the other int fields behave alike.
     */
    private int id;
    private String number;
    private int user_id;
    private int addrs_id;
    /**
     * Amounts stay as received strings. Parse them before doing arithmetic, and expect null when
     * nothing was stored.
     */
    private String appraised_price;
    private String customer_price;
    private String sale_price;
    private String purchase_channel;
    private ValuableImgsBean valuable_imgs;
    private String valuable_desc;
    private String appraisal_desc;
    private String transfer_desc;
    private int adjustment;
    private int recall_status;
    private int ap_status;
    private String ap_reject;
    private int managed_status;
    /**
     * Typed Object, so it takes any value. Java serialization of the bean fails with
     * NotSerializableException unless the value stored here is Serializable; adjustment_reject and
     * sale_time follow the same rule.
     */
    private Object managed_reject;
    private int type;
    private int recovery_status;
    private int audit;
    private String created_at;
    private String updated_at;
    private String type_text;
    private UserAddressBean user_addr;
    private UserBean user;
    private String term_price;
    private Object adjustment_reject;
    private int is_appraised;
    private String recall_reject;
    private Object sale_time;
    private String query_status;
    /**
     * Starts null, so code reading it must handle both a null and an empty list.
     */
    private List<AuditDataBean> audit_data;

    /**
     * A single object, not a list: code moving data between this class and AppraisedAndSalesBean
     * has to wrap or unwrap it rather than assign directly.
     */
    private LogisticsDetailsBean logistics_details;

    /**
     * 是否显示选择框 RecyclerView展示会用到这个字段做数据交互
     */
    private boolean isShowCheck;

    /*是否选中*/
    private boolean isCheck;

    /**
     * 是否显示物流信息
     */
    private boolean isShowLogistics;

    /**
     * Introspection exposes these boolean pairs as properties showCheck, check and showLogistics,
     * because the is prefix is dropped from the accessor names.
     */
    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isShowLogistics() {
        return isShowLogistics;
    }

    public void setShowLogistics(boolean showLogistics) {
        isShowLogistics = showLogistics;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getAddrs_id() {
        return addrs_id;
    }

    public void setAddrs_id(int addrs_id) {
        this.addrs_id = addrs_id;
    }

    public String getAppraised_price() {
        return appraised_price;
    }

    public void setAppraised_price(String appraised_price) {
        this.appraised_price = appraised_price;
    }

    public String getCustomer_price() {
        return customer_price;
    }

    public void setCustomer_price(String customer_price) {
        this.customer_price = customer_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getPurchase_channel() {
        return purchase_channel;
    }

    public void setPurchase_channel(String purchase_channel) {
        this.purchase_channel = purchase_channel;
    }

    public ValuableImgsBean getValuable_imgs() {
        return valuable_imgs;
    }

    public void setValuable_imgs(ValuableImgsBean valuable_imgs) {
        this.valuable_imgs = valuable_imgs;
    }

    public String getValuable_desc() {
        return valuable_desc;
    }

    public void setValuable_desc(String valuable_desc) {
        this.valuable_desc = valuable_desc;
    }

    public String getAppraisal_desc() {
        return appraisal_desc;
    }

    public void setAppraisal_desc(String appraisal_desc) {
        this.appraisal_desc = appraisal_desc;
    }

    public String getTransfer_desc() {
        return transfer_desc;
    }

    public void setTransfer_desc(String transfer_desc) {
        this.transfer_desc = transfer_desc;
    }

    public int getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(int adjustment) {
        this.adjustment = adjustment;
    }

    public int getRecall_status() {
        return recall_status;
    }

    public void setRecall_status(int recall_status) {
        this.recall_status = recall_status;
    }

    public int getAp_status() {
        return ap_status;
    }

    public void setAp_status(int ap_status) {
        this.ap_status = ap_status;
    }

    public String getAp_reject() {
        return ap_reject;
    }

    public void setAp_reject(String ap_reject) {
        this.ap_reject = ap_reject;
    }

    public int getManaged_status() {
        return managed_status;
    }

    public void setManaged_status(int managed_status) {
        this.managed_status = managed_status;
    }

    public Object getManaged_reject() {
        return managed_reject;
    }

    public void setManaged_reject(Object managed_reject) {
        this.managed_reject = managed_reject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRecovery_status() {
        return recovery_status;
    }

    public void setRecovery_status(int recovery_status) {
        this.recovery_status = recovery_status;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public UserAddressBean getUser_addr() {
        return user_addr;
    }

    public void setUser_addr(UserAddressBean user_addr) {
        this.user_addr = user_addr;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getTerm_price() {
        return term_price;
    }

    public void setTerm_price(String term_price) {
        this.term_price = term_price;
    }

    public Object getAdjustment_reject() {
        return adjustment_reject;
    }

    public void setAdjustment_reject(Object adjustment_reject) {
        this.adjustment_reject = adjustment_reject;
    }

    public int getIs_appraised() {
        return is_appraised;
    }

    public void setIs_appraised(int is_appraised) {
        this.is_appraised = is_appraised;
    }

    public String getRecall_reject() {
        return recall_reject;
    }

    public void setRecall_reject(String recall_reject) {
        this.recall_reject = recall_reject;
    }

    public Object getSale_time() {
        return sale_time;
    }

    public void setSale_time(Object sale_time) {
        this.sale_time = sale_time;
    }

    public String getQuery_status() {
        return query_status;
    }

    public void setQuery_status(String query_status) {
        this.query_status = query_status;
    }

    /**
     * Hands out the stored list itself, so edits through the returned list change this bean.
     */
    public List<AuditDataBean> getAudit_data() {
        return audit_data;
    }

    public void setAudit_data(List<AuditDataBean> audit_data) {
        this.audit_data = audit_data;
    }

    /**
     * Returns null until a value is set. Unlike the sibling class, there is no list to iterate
     * here.
     */
    public LogisticsDetailsBean getLogistics_details() {
        return logistics_details;
    }

    public void setLogistics_details(LogisticsDetailsBean logistics_details) {
        this.logistics_details = logistics_details;
    }

    /**
     * A separate class from AppraisedAndSalesBean.AuditDataBean even though its fields match, so
     * instances and lists of the two cannot be substituted for each other. Being static, it
     * carries no reference to an enclosing bean.
     */
    public static class AuditDataBean implements Serializable {

        /**
         * Ids, type and status are doubles here, while the outer class uses int. A stored 7 comes
         * back as 7.0, so cast it before comparing with an int or using it in a switch.
         */
        private double addrs_id;
        private double appraised_price;
        /**
         * Amounts as doubles carry binary rounding; for example 0.1 + 0.2 gives
         * 0.30000000000000004, so exact sums need conversion first.
         */
        private double change_price;
        private String remark;
        private double type;
        private double status;
        private String created_at;
        private String updated_at;
        private String type_text;
        /**
         * Untyped, so check the runtime type before casting, and keep it Serializable if the bean
         * is serialized.
         */
        private Object user_addrs;

        public double getAddrs_id() {
            return addrs_id;
        }

        public void setAddrs_id(double addrs_id) {
            this.addrs_id = addrs_id;
        }

        public double getAppraised_price() {
            return appraised_price;
        }

        public void setAppraised_price(double appraised_price) {
            this.appraised_price = appraised_price;
        }

        public double getChange_price() {
            return change_price;
        }

        public void setChange_price(double change_price) {
            this.change_price = change_price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getType() {
            return type;
        }

        public void setType(double type) {
            this.type = type;
        }

        /**
         * A status of 2 is returned as 2.0, so (int) getStatus() == 2 is the comparison that
         * matches an integer code.
         */
        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public Object getUser_addrs() {
            return user_addrs;
        }

        /**
         * Keeps the passed reference rather than a copy, so whoever else holds that object sees
         * the same instance.
         */
        public void setUser_addrs(Object user_addrs) {
            this.user_addrs = user_addrs;
        }
    }

}
