/*
 * Stands in for TUIKit's one-to-one chat screen (com.tencent.qcloud.tuikit.tuichat), which no
 * registry serves; the IM server can't be had (see ConversationStore). It shows whom the chat is
 * with (chatName, else chatId) and the goods card it was opened with (goodsBean: title and price);
 * when the caller asked to send it (isSendGoodsMessage), the card goes to the peer as a message of
 * the signed-in IM user.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuiconversation.ConversationStore;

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
        if (goods != null) {
            TextView card = new TextView(this);
            card.setText(goods.getTitle() + " " + goods.getPrice());
            root.addView(card);
            if (extras.getBoolean("isSendGoodsMessage") && TUILogin.isUserLogined()) {
                ConversationStore.send(TUILogin.getLoginUser(), extras.getString("chatId"), "[商品]" + card.getText());
            }
        }
        setContentView(root);
    }
}
