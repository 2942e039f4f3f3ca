/*
 * Static helpers that turn item and order data into display values. They build PictureBean lists
 * from image fields, comma-separated strings or string lists, map status codes to fixed label
 * strings, reformat timestamps, and choose an after-sale type from an order bean. The methods
 * share no state and can be called in any order. dealWithTime(String) hands its T-separated case
 * to dealDateFormat, while the two-argument overload repeats that parsing inline with a pattern
 * the caller chooses. Unknown status codes give an empty string rather than an error.
 */
package com.example.zhicui.util;

import android.text.TextUtils;

import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean;
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersListBean;
import com.demo.libdataprovider.zhicui.bean.ValuableImgsBean;
import com.example.util.LogUtil;
import com.example.zhicui.bean.PictureBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MStateUtil {

    /**
     * Builds the gallery in a fixed order: video first, then the positive, back, side, part1,
     * part2 and supplementary images, skipping each field that is null or empty. valuable_imgs
     * must not be null, since its getters are called with no check. For example, a bean holding
     * only a video and a back image yields two entries, with the video entry first.
     */
    public static ArrayList<PictureBean> getListByValuable_imgs(ValuableImgsBean valuable_imgs) {
        ArrayList<PictureBean> list = new ArrayList<>();

        if (!TextUtils.isEmpty(valuable_imgs.getVideo())) {
            PictureBean bean = new PictureBean();
            bean.setImage(valuable_imgs.getVideo());
            bean.setVideo(valuable_imgs.getVideo());
            // The video entry uses the video URL as both its image and its video, and this flag
            // sets it apart from the plain image entries that follow.
            bean.setVideo(true);
            list.add(bean);
        }
        if (!TextUtils.isEmpty(valuable_imgs.getPositive_img())) {
            list.add(new PictureBean(valuable_imgs.getPositive_img()));
        }
        if (!TextUtils.isEmpty(valuable_imgs.getBack_img())) {
            list.add(new PictureBean(valuable_imgs.getBack_img()));
        }
        if (!TextUtils.isEmpty(valuable_imgs.getSide_img())) {
            list.add(new PictureBean(valuable_imgs.getSide_img()));
        }
        if (!TextUtils.isEmpty(valuable_imgs.getPart1_img())) {
            list.add(new PictureBean(valuable_imgs.getPart1_img()));
        }
        if (!TextUtils.isEmpty(valuable_imgs.getPart2_img())) {
            list.add(new PictureBean(valuable_imgs.getPart2_img()));
        }
        if (!TextUtils.isEmpty(valuable_imgs.getSupplementary())) {
            list.add(new PictureBean(valuable_imgs.getSupplementary()));
        }
        return list;
    }

    /**
     * Picks one URL by taking the first non-empty field in the order positive, video, back, side,
     * part1, part2; the supplementary field is not consulted. A null bean, or a bean whose fields
     * are all empty, returns an empty string.
     */
    public static String getImageUrl(ValuableImgsBean valuable_imgs) {
        String url = "";
        if (valuable_imgs != null) {
            if (!TextUtils.isEmpty(valuable_imgs.getPositive_img())) {
                url = valuable_imgs.getPositive_img();
            } else if (!TextUtils.isEmpty(valuable_imgs.getVideo())) {
                url = valuable_imgs.getVideo();
            } else if (!TextUtils.isEmpty(valuable_imgs.getPositive_img())) {
                url = valuable_imgs.getPositive_img();
            } else if (!TextUtils.isEmpty(valuable_imgs.getBack_img())) {
                url = valuable_imgs.getBack_img();
            } else if (!TextUtils.isEmpty(valuable_imgs.getSide_img())) {
                url = valuable_imgs.getSide_img();
            } else if (!TextUtils.isEmpty(valuable_imgs.getPart1_img())) {
                url = valuable_imgs.getPart1_img();
            } else if (!TextUtils.isEmpty(valuable_imgs.getPart2_img())) {
                url = valuable_imgs.getPart2_img();
            }
        }
        return url;
    }

    /**
     * Only codes 1 to 5 get a label; any other code gives an empty string. Status 5 is the only
     * one that uses back_reason, appending it after the label's colon, so a null reason is
     * appended as the text "null".
     */
    public static String getManagedStatusStr(int status, String back_reason) {
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = "评估完成:等待寄出";
                break;
            case 2:
                statusStr = "已寄出:等待官方签收";
                break;
            case 3:
                statusStr = "已回收";
                break;
            case 4:
                statusStr = "已退回";
                break;
            case 5:
                statusStr = "退回中:" + back_reason;
                break;
        }

        return statusStr;
    }

    //时间处理
    public static String dealWithTime(String TIME) {
        String time = "";
        if (TextUtils.isEmpty(TIME)) {
            return time;
        }

        // Only strings containing a T are parsed; any other value is returned unchanged. If
        // dealDateFormat cannot parse the input, the first ten characters are kept, which for a
        // T-separated timestamp is its leading yyyy-MM-dd part.
        if (TIME.contains("T")) {
            try {
                time = dealDateFormat(TIME);
            } catch (ParseException e) {
                time = TIME.substring(0, 10);
            }
        } else {
            time = TIME;
        }

        return time;
    }

    /**
     * Like the one-argument version, but it formats the parsed time with the pattern in
     * currentData. It also parses strings without a T, using a space-separated pattern and no hour
     * shift. A failed parse returns the first ten characters for T input and the unchanged input
     * otherwise.
     */
    public static String dealWithTime(String TIME, String currentData) {
        String time = "";
        if (TextUtils.isEmpty(TIME)) {
            return time;
        }

        if (TIME.contains("T")) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SS");
            try {
                Date date = sdf.parse(TIME);
                // Moves the parsed time eight hours forward; Date rolls the overflow into the day,
                // so hour 20 becomes hour 4 of the next day.
                date.setHours(date.getHours() + 8);
                sdf = new SimpleDateFormat(currentData);
                time = sdf.format(date);
            } catch (ParseException e) {
                time = TIME.substring(0, 10);
            }

        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
            try {
                Date date = sdf.parse(TIME);
                sdf = new SimpleDateFormat(currentData);
                time = sdf.format(date);
            } catch (ParseException e) {
                time = TIME;
            }
        }

        return time;
    }

    /**
     * 售后服务
     */
    public static int buyerStartAfterSaleType(GoodsIdleOrdersDetailBean goodsIdleOrdersDetailBean) {
        // A null bean or a null send_platform counts as 0.
        int isSendPingTai = 0;
        if (goodsIdleOrdersDetailBean != null && goodsIdleOrdersDetailBean.getSend_platform() != null) {
            isSendPingTai = goodsIdleOrdersDetailBean.getSend_platform();
        }
        // send_platform 0 and any unlisted value give type 1, 1 gives type 2, and 3 gives type 3.
        // Placing the default label before case 3 does not change this, because a switch matches
        // case labels before falling to default.
        int afterSaleType = 1;
        switch (isSendPingTai) {
            case 0:
                afterSaleType = 1;
                break;
            case 1:
                afterSaleType = 2;
                break;
            default:
                afterSaleType = 1;
                break;
            case 3:
                afterSaleType = 3;
                break;
        }
        LogUtil.i("申请退款-取消订单:" + afterSaleType);
        return afterSaleType;
    }
    /**
     * 售后服务
     */
    public static int buyerStartAfterSaleType(GoodsIdleOrdersListBean goodsIdleOrdersListBean) {
        // Both the bean and its status must be non-null, since each is dereferenced without a
        // check.
        String status = goodsIdleOrdersListBean.getStatus();
        int isSendPingTai = goodsIdleOrdersListBean.getSend_platform();
        goodsIdleOrdersListBean.getAfter_sale();
        int afterSaleType = 1;
        // Status is checked before send_platform: an unpaid order gives type 1 whatever the
        // platform value. Otherwise platform 3 gives type 3 and every other value, 0 included,
        // gives type 2, whereas the detail-bean overload maps 0 to 1.
        if (status.equals("WAIT_BUYER_PAY")) {
            afterSaleType = 1;
        }else if(isSendPingTai==3){
            afterSaleType = 3;
        }else {
            afterSaleType = 2;
        }
        return afterSaleType;
    }

    //时间处理
    public static String dealDateFormat(String oldDateStr) throws ParseException {

        // Parses a T-separated timestamp, moves it eight hours forward and formats it with a space
        // in place of the T. A parse failure propagates as ParseException, which
        // dealWithTime(String) catches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SS");
        Date date = sdf.parse(oldDateStr);
        date.setHours(date.getHours() + 8);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
        return sdf1.format(date);
    }

    //图片处理
    public static ArrayList<PictureBean> dealWithImages(String images) {
        // Null or empty input gives an empty list, never null.
        ArrayList<PictureBean> picturesList = new ArrayList<>();
        if (!TextUtils.isEmpty(images)) {
            // Pieces are not trimmed and empty ones are skipped, so "a,,b" gives two beans and "a,
            // b" keeps the space before b.
            String[] imagesArr = images.split(",");
            for (int i = 0; i < imagesArr.length; i++) {
                if (!TextUtils.isEmpty(imagesArr[i])) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setImage(imagesArr[i]);
                    picturesList.add(pictureBean);
                }
            }
        }
        return picturesList;
    }

    //图片处理
    public static ArrayList<PictureBean> dealWithImagesList(ArrayList<String> images) {
        // A null list gives an empty result; null or empty entries are skipped and the original
        // order is kept.
        ArrayList<PictureBean> picturesList = new ArrayList<>();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.isEmpty(images.get(i))) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setImage(images.get(i));
                    picturesList.add(pictureBean);
                }
            }
        }
        return picturesList;
    }

    //涉及券处理
    public static ArrayList<String> dealWithInvolvedVouchers(String coupon_list) {
        if (!TextUtils.isEmpty(coupon_list)) {
            try {
                // Removes every [, ], backslash and double quote, so an escaped array text such as
                // [\"x\", \"y\"] becomes x, y and then splits into "x" and " y", with the leading
                // space kept.
                coupon_list = coupon_list.replaceAll("\\[", "").replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");
                String[] voucherArr = coupon_list.split(",");
                // After stripping, text made only of commas, such as [,], splits into an empty
                // array and falls through to return null, while [] yields a list holding one empty
                // string.
                if (voucherArr != null && voucherArr.length != 0) {
                    ArrayList<String> voucherList = new ArrayList<>();
                    for (int i = 0; i < voucherArr.length; i++) {
                        voucherList.add(voucherArr[i]);
                    }
                    return voucherList;
                }
            } catch (Exception e) {
                return null;
            }
        }
        // Null is returned for empty input as well as from the catch above, so callers must check
        // the result for null.
        return null;
    }


    //回收状态：0未开启回收、1-出售中、2-已出售、3-召回处理、4-退回处理
    public static String getRecoveryStatusStr(int recoveryStatus) {
        // Any code outside 0 to 4 returns an empty string.
        String statusStr = "";
        switch (recoveryStatus) {
            case 0:
                statusStr = "未开启";
                break;
            case 1:
                statusStr = "出售中";
                break;
            case 2:
                statusStr = "已出售";
                break;
            case 3:
                statusStr = "召回处理";
                break;
            case 4:
                statusStr = "退回处理";
                break;
        }

        return statusStr;
    }

    //召回或退回状态:0-未申请  1-申请中 2-申请成功  3-申请失败  4-退回处理
    public static String get_recall_status_Str(int status) {
        String statusStr = "";
        switch (status) {
            // Code 0 leaves the label empty, the same result as an unknown code.
            case 0:
                break;
            case 1:
                statusStr = "申请召回中待审核";
                break;
            case 2:
                statusStr = "申请召回已通过";
                break;
            case 3:
                statusStr = "申请召回驳回";
                break;
            case 4:
                statusStr = "退回处理";
                break;
        }

        return statusStr;
    }

    //估价状态(0：待估价 1：成功，2：取消，3：驳回)
    public static String getapStatusStr(int status) {
        // Codes outside 0 to 3 return an empty string, and only code 0's label carries a progress
        // suffix after its colon.
        String statusStr = "";
        switch (status) {
            case 0:
                statusStr = "估价中:估价师正在评估...";
                break;
            case 1:
                statusStr = "估价完成";
                break;
            case 2:
                statusStr = "取消估价";
                break;
            case 3:
                statusStr = "已驳回";
                break;
        }

        return statusStr;
    }

}
