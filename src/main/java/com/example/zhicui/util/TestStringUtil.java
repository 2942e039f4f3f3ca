/*
 * Holds sample strings used as test content: banners, detail titles and introductions, video cover
 * and video URLs, image URLs, titles and names. In every group except the banners, an empty
 * unnumbered constant comes first, followed by numbered variants 1 and 2, so a caller can pick
 * empty or filled content by suffix. In the banner pair, the second constant is the empty one. All
 * members are public static final strings, and the class has no methods or state.
 */
package com.example.zhicui.util;

public class TestStringUtil {


    public static final String banner1 = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F0124c85efef016a801206621927d74.jpg%401280w_1l_2o_100sh.jpg&refer=http%3A%2F%2Fimg.zcool.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1655891150&t=c28b927165d377ed51b31c67ea067d5d";
    public static final String banner2 = "";


    public static final String detailTitle = "";
    public static final String detailTitle1 = "高冰翡翠叶子不到一万米！抢跑啦！！！";
    public static final String detailTitle2 = "高冰翡翠叶子不到一万米！抢跑啦！！！";
    public static final String detailIntroduct = "";
    public static final String detailIntroduct1 = "高冰天然翡翠木那雪花棉翡翠木那雪花棉翡翠叶子吊坠总重3.06g，吊坠总体长度约42mm。不着急出不要乱议价。仅佩戴一次几乎全新";
    public static final String detailIntroduct2 = "高冰天然翡翠木那雪花棉翡翠木那雪花棉翡翠叶子吊坠总重3.06g，吊坠总体长度约42mm。不着急出不要乱议价。仅佩戴一次几乎全新";

    public static final String videoImage="";
    public static final String videoImage1="https://images.example/images/done/sample_video_1.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685079996&Signature=YOUR_SIGNATURE";
    public static final String videoImage2="https://images.example/images/done/sample_image_2.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685080045&Signature=YOUR_SIGNATURE";
    public static final String videoUrl="";
    public static final String videoUrl1="http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    public static final String videoUrl2="http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";


    public static final String imageUrl = "";
    public static final String imageUrl1 = "https://images.example/images/done/sample_image_1.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685080493&Signature=YOUR_SIGNATURE";
    public static final String imageUrl2 = "https://images.example/images/done/sample_image_2.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685080045&Signature=YOUR_SIGNATURE";


    public static final String title = "";
    public static final String title1 = "婆婆总问我零花钱到哪去了，大家猜多少米入的,大家猜多少米入的,大家猜多少米入的";
    public static final String title2 = "原创设计 I 珍珠与翡翠的搭配项链 想要无可...";

    public static final String name = "";
    public static final String name1 = "我爱学英语我爱学英语";
    public static final String name2 = "枯藤老树昏鸦";

    /**
     * The value is one string wrapped in literal double quotes, holding a bracketed list of URLs
     * whose quotes are escaped with backslashes. These are exactly the characters that
     * dealWithInvolvedVouchers strips, after which the comma split leaves a leading space on the
     * second and third items.
     */
    public static final String aaa = "\"[\\\"https://oss.example/zhicui/default/202206/28/sample_1.png\\\", \\\"https://oss.example/zhicui/default/202206/28/sample_2.png\\\", \\\"https://oss.example/zhicui/default/202206/28/sample_3.png\\\"]\"";

}
