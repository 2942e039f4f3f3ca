package com.demo.libdataprovider.zhicui.bean;

import java.io.Serializable;

/**
 * 物流记录：订单或寄卖物品的一次发货（logistics_details 的一项）
 * <p>
 * source tells which leg of the order the shipment is (the order screens look for 2, 5 or 7);
 * logistics, when present, is the tracked shipment with its receiver, otherwise the screens fall
 * back to source_text and the order's own receiver. Held by the Serializable order beans, so it is
 * Serializable too.
 */
public class LogisticsDetailsBean implements Serializable {

    /**
     * A missing source reads as 0, which is none of the 2, 5 or 7 the order screens look for.
     */
    private int source;
    private String source_text;
    //快递单号
    private String express_number;
    //发货时间
    private String created_at;
    //收货时间
    private String arrive_time;
    private Logistics logistics;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSource_text() {
        return source_text;
    }

    public void setSource_text(String source_text) {
        this.source_text = source_text;
    }

    public String getExpress_number() {
        return express_number;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }
}
