/*
 * Provides static helpers for showing comments: a relative "time ago" label, a reply prefix naming
 * the user being answered, and a dp-to-pixel conversion. The date format and the reply builder are
 * static and are shared by every call.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CommentFormatter
{
    private static DateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private static StringBuilder replyBuilder = new StringBuilder();
    /**
     * Picks the largest unit that fits the time elapsed since the timestamp. For example, 90
     * minutes ago gives day 0 and hour 1, which returns "1小时前". A future timestamp makes every
     * unit negative or zero, so it falls through to "刚刚".
     */
    public static String formatTimeAgo(long timestamp){
        long time = System.currentTimeMillis() - timestamp;
        int day = (int)(time / DateUtils.DAY_IN_MILLIS);
        int hour = (int) (time / DateUtils.HOUR_IN_MILLIS);
        int minute = (int) (time / DateUtils.MINUTE_IN_MILLIS);
        int second = (int) (time / DateUtils.SECOND_IN_MILLIS);

        if(day >= 365) {
            return (day / 365) + "年前";
        }
        else if(day >= 1){
            // An age from 1 to 364 days shows as the month and day, not as a count.
            return dateFormat.format(timestamp);
        }
        else if(hour >= 1){
            return hour + "小时前";
        }
        else if(minute >= 1) {
            return minute + "分钟前";
        }
        else if(second > 0) {
            return second + "秒前";
        }
        else{
            return "刚刚";
        }
    }

    /**
     * The pos argument must be a valid index into the comment's replies.
     */
    public static String buildReplyPrefix(int pos, CommentData.Comment comment){
        long reply = comment.getReplies().get(pos).getReplyToId();
        // A reply-to id of 0 means the reply answers no other reply, so there is no prefix.
        if(reply == 0){
            return "";
        }
        // The prefix stays empty if no reply in the list has the target id.
        String prefix = "";
        for(CommentData.Comment.Reply reply_n : comment.getReplies()){
            if(reply_n.getId() == reply){
                // The shared builder is cleared first, so text from an earlier call is not carried
                // over.
                replyBuilder.delete(0, replyBuilder.length());
                replyBuilder.append("回复 @");
                replyBuilder.append(reply_n.getUserName());
                replyBuilder.append(" ： ");
                prefix = replyBuilder.toString();
                break;
            }
        }
        return prefix;
    }

    /**
     * Scales by the display density and rounds. For example, a density of 2.75 times 10 gives
     * 27.5, which rounds to 28.
     */
    public static int dpToPx(int intValue, Context context) {
        return Math.round(
                context.getResources().getDisplayMetrics().density * intValue);
    }
}
