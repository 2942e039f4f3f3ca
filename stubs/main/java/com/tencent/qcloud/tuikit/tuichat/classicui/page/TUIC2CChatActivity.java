/*
 * Stands in for TUIKit's one-to-one chat screen (com.tencent.qcloud.tuikit.tuichat), which no
 * registry serves; the IM server can't be had, so no messages are exchanged. It shows whom the
 * chat is with (chatName, else chatId) and, when the caller asked to send one
 * (isSendGoodsMessage), the goods card (goodsBean: title and price).
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class TUIC2CChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String name = extras.getString("chatName");
        title.setText(TextUtils.isEmpty(name) ? extras.getString("chatId") : name);
        root.addView(title);
        ChatInfo goods = (ChatInfo) extras.getSerializable("goodsBean");
        if (goods != null && extras.getBoolean("isSendGoodsMessage")) {
            TextView card = new TextView(this);
            card.setText(goods.getTitle() + " " + goods.getPrice());
            root.addView(card);
        }
        setContentView(root);
    }
}
