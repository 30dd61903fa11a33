/*
 * Holds a fixed table of emotion tokens and, when the class loads, slices one bitmap strip into
 * one drawable per token, so a token's index in EMOTION_STRINGS is also its frame in the strip.
 * Lookups by tag go through getIndex, a linear search of EMOTION_STRINGS, and then on to the
 * index-based getters for the bitmap, the span or the entry at the same index in
 * EMOTION_CN_STRINGS. The drawables array is shared static state, and every span built for one
 * index wraps the same drawable object. The static block reads Utils.getApp(), so the application
 * must be reachable before this class is first touched.
 */
package com.huawei.hwmchat.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.huawei.hwmchat.view.widget.EmotionImageSpan;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionDrawable {
    private static final String EMOTION_STR = "\u2060/:D|\u2060/:)|\u2060/:*|\u2060/:8|\u2060/D~|\u2060/CY"
            + "|\u2060/:$|\u2060/;I|\u2060/$D|\u2060/;)|\u2060/;P|\u2060/;>|\u2060/KI|\u2060/LO|\u2060/ZC"
            + "|\u2060/:S|\u2060/-O|\u2060/:Z|\u2060/-(|\u2060/:0|\u2060/:!|\u2060/OT|\u2060/:X|\u2060/DR"
            + "|\u2060/:<|\u2060/NM|\u2060/ZK|\u2060/TY|\u2060/FN|\u2060/0(|\u2060/SX|\u2060/:(|\u2060/LH"
            + "|\u2060/FD|\u2060/:?|\u2060/SK|\u2060/%S|\u2060/YD|\u2060/:\\|\u2060/88|\u2060/JC|\u2060/ZG"
            + "|\u2060/ZD|\u2060/:{|\u2060/KB|\u2060/SA|\u2060/GZ|\u2060/NL|\u2060/BO|\u2060/GI|\u2060/ZB"
            + "|\u2060/BH|\u2060/PI|\u2060/MA|\u2060/GO|\u2060/@@|\u2060/%@|\u2060/DX|\u2060/KF|\u2060/XS"
            + "|\u2060/YH|\u2060/HL|\u2060/**|\u2060/SU|\u2060/MO|\u2060/XY|\u2060/YS|\u2060/FF|\u2060/KL"
            + "|\u2060/LW|\u2060/XG|\u2060/GB|\u2060/CF|\u2060/PG|\u2060/SZ|\u2060/DH|\u2060/DS|\u2060/DY"
            + "|\u2060/MI|\u2060/YY|\u2060/TQ|\u2060/DP|\u2060/OK|\u2060/WS|\u2060/SL|\u2060/JB|\u2060/JJ"
            + "|\u2060/LP|\u2060/XL|\u2060/BS|\u2060/PT|\u2060/TS|\u2060/LI|\u2060/KJ|\u2060/SW|\u2060/WY"
            + "|\u2060/HH|\u2060/WL|\u2060/JX|\u2060/JZ|\u2060/ZM|\u2060/YE|\u2060/GH|\u2060/HS|\u2060/QZ"
            + "|\u2060/QU|\u2060/LU|\u2060/BQ|";
    /**
     * Matched to EMOTION_STR by position: getEmotionCnSpan maps a token to the entry at the same
     * index here, so both lists must keep the same order.
     */
    private static final String EMOTION_CN_STR = "\u2060[大笑]|\u2060[微笑]|\u2060[亲亲]|\u2060[抱抱]|\u2060[好羡慕呀]|\u2060[呲牙]"
            + "|\u2060[好害羞]|\u2060[窃笑]|\u2060[见钱眼开]|\u2060[眨眼]|\u2060[调皮]|\u2060[可爱]"
            + "|\u2060[热吻]|\u2060[好好爱你呦]|\u2060[嘴馋]|\u2060[困惑]|\u2060[好困呀]|\u2060[睡觉去了]"
            + "|\u2060[叹气]|\u2060[吃惊]|\u2060[小声点]|\u2060[吐你一身]|\u2060[闭嘴]|\u2060[打你]"
            + "|\u2060[我真生气了]|\u2060[怒骂]|\u2060[抓狂]|\u2060[你好讨厌]|\u2060[愤怒]|\u2060[生病]"
            + "|\u2060[伤心死了]|\u2060[悲伤]|\u2060[流汗]|\u2060[非典]|\u2060[？]|\u2060[思考]"
            + "|\u2060[转向]|\u2060[晕倒了]|\u2060[翻白眼]|\u2060[再见了]|\u2060[警察]|\u2060[整蛊]"
            + "|\u2060[书呆子]|\u2060[小丑]|\u2060[抠鼻]|\u2060[衰]|\u2060[鼓掌]|\u2060[努力]"
            + "|\u2060[男孩]|\u2060[女孩]|\u2060[真棒]|\u2060[不怎么样]|\u2060[猪头]|\u2060[猫猫]"
            + "|\u2060[狗狗]|\u2060[小精灵]|\u2060[骷髅]|\u2060[玫瑰凋谢了]|\u2060[玫瑰开放了]|\u2060[我心碎了]"
            + "|\u2060[我心永恒]|\u2060[活力四射]|\u2060[小星星]|\u2060[太阳]|\u2060[月亮]|\u2060[下雨了]"
            + "|\u2060[雨伞]|\u2060[吃饭]|\u2060[生日快乐]|\u2060[送你礼物]|\u2060[吃个西瓜]|\u2060[干杯]"
            + "|\u2060[来杯咖啡]|\u2060[吃个苹果]|\u2060[时钟]|\u2060[电话]|\u2060[电视]|\u2060[电影]"
            + "|\u2060[邮件]|\u2060[音乐]|\u2060[踢球去]|\u2060[灯泡]|\u2060[OK]|\u2060[握手]"
            + "|\u2060[胜利]|\u2060[奖杯]|\u2060[奖金]|\u2060[礼炮]|\u2060[笑脸]|\u2060[生病]"
            + "|\u2060[破涕为笑]|\u2060[吐舌]|\u2060[脸红]|\u2060[恐惧]|\u2060[失望]|\u2060[无语]"
            + "|\u2060[嘿哈]|\u2060[捂脸]|\u2060[奸笑]|\u2060[机智]|\u2060[皱眉]|\u2060[耶]"
            + "|\u2060[鬼魂]|\u2060[合十]|\u2060[强壮]|\u2060[庆祝]|\u2060[礼物]|\u2060[抱拳]|";
    private static final String[] EMOTION_STRINGS = EMOTION_STR.split("\\|");
    private static final String[] EMOTION_CN_STRINGS = EMOTION_CN_STR.split("\\|");

    /**
     * There is one slot per token. Slots stay null if the strip fails to decode, and getCount
     * still reports the full length in that case.
     */
    private static BitmapDrawable[] drawables = null;

    static {
        // Scaling is turned off so that frame offsets computed from the strip's height match the
        // pixels in the resource, whatever the screen density.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 0;
        options.inTargetDensity = 0;
        options.inScaled = false;

        drawables = new BitmapDrawable[EMOTION_STRINGS.length];

        Resources res = Utils.getApp().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.mipmap.hwmconf_im_emotions, options);
        if (bitmap != null) {
            // 单个Bitmap的宽高
            int height = bitmap.getHeight();
            // Frames are square, so frame i spans x from i*height to (i+1)*height. With a strip 60
            // px tall, index 2 covers x 120 to 179. The strip must be at least
            // drawables.length*height wide, or createBitmap throws.
            int width = height;

            for (int i = 0; i < drawables.length; i++) {
                Bitmap bm = Bitmap.createBitmap(bitmap, width * i, 0, width, height);
                drawables[i] = new BitmapDrawable(null, bm);
            }
        }
    }

    /**
     * 获取全部的表情字符串
     *
     * @return 表情字符串
     */
    public static String[] getAllEmotion() {
        // Returns a copy, so callers cannot change the shared token table.
        return EMOTION_STRINGS.clone();
    }

    /**
     * 获取全部的表情数
     *
     * @return 表情 count
     */
    public static int getCount() {
        // Counts slots, not decoded frames, so the result stays nonzero even when every slot is
        // null.
        return drawables.length;
    }

    private static BitmapDrawable getEmotionDrawable(int position) {
        if (position < 0 || position >= drawables.length) {
            return null;
        }

        return drawables[position];
    }

    /**
     * Returns null for an index out of range, including the -1 from getIndex, and for a slot left
     * empty by a failed decode.
     */
    public static Bitmap getEmotionBitmap(int position) {
        if (position < 0 || position >= drawables.length) {
            return null;
        }
        BitmapDrawable drawable = drawables[position];
        if (drawable != null) {
            return drawables[position].getBitmap();
        } else {
            return null;
        }
    }

    public static Bitmap getEmotionBitmapFromTagName(String tagName) {
        int index = getIndex(tagName);
        return getEmotionBitmap(index);
    }

    /**
     * Uses an exact, case-sensitive comparison against EMOTION_STRINGS only. It returns -1 when
     * nothing matches, and every caller passes that on to a range-checked getter. A null argument
     * throws NullPointerException.
     */
    private static int getIndex(String string) {
        String tagName = string;
        int length = EMOTION_STRINGS.length;
        for (int index = 0; index < length; index++) {
            if (tagName.equals(EMOTION_STRINGS[index])) {
                return index;
            }
        }
        return -1;
    }

    public static String getEmotionStr(int position) {
        if (position < 0 || position >= EMOTION_STRINGS.length) {
            return null;
        }
        return EMOTION_STRINGS[position];
    }

    public static String getEmotionCnStr(int position) {
        if (position < 0 || position >= EMOTION_CN_STRINGS.length) {
            return null;
        }
        return EMOTION_CN_STRINGS[position];
    }

    public static EmotionImageSpan getEmotionSpan(String tagName) {
        int index = getIndex(tagName);
        return getEmotionSpan(index);
    }

    /**
     * Returns the EMOTION_CN_STRINGS entry at the token's index, or null for an unknown token.
     */
    public static String getEmotionCnSpan(String tagName) {
        int index = getIndex(tagName);
        return getEmotionCnStr(index);
    }

    // 获取对应表情的span
    private static EmotionImageSpan getEmotionSpan(int position) {
        Drawable drawable = getEmotionDrawable(position);
        if (drawable != null) {
            // The same value is used for both width and height, so the emotion is drawn square
            // whatever the frame size.
            int drawableWidth = DensityUtil.dp2px(20.0f);
            Rect bounds = drawable.getBounds();
            // Bounds are set only while they are empty. Because the drawable is shared, the first
            // span built for an index fixes its size for all later spans.
            if (bounds.isEmpty()) {
                // 根据宽度对图片进行缩放，保证宽高一致
                drawable.setBounds(0, 0, drawableWidth, drawableWidth);
            }
            return new EmotionImageSpan(drawable);
        }
        return null;
    }

    /**
     * Wraps the token text itself in a span that covers all of it, so the text still holds the
     * token while display shows the image. Returns null when pos is out of range or no drawable
     * exists.
     */
    public static SpannableString getEmotionSpannableString(int pos) {
        String emotion = getEmotionStr(pos);
        EmotionImageSpan imageSpan = getEmotionSpan(pos);
        if (null != emotion && !TextUtils.isEmpty(emotion) && imageSpan != null) {
            SpannableString spanStr = new SpannableString(emotion);
            spanStr.setSpan(imageSpan, 0, emotion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        }
        return null;
    }

    // 按每页20个表情分组
    public static void charge(List<List<Bitmap>> emotions) {
        // Builds pages of 20 in drawable order, skipping null slots and appending to whatever the
        // caller's list already holds. With 45 decoded frames it adds pages of 20, 20 and 5.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (BitmapDrawable drawable : drawables) {
            if (null != drawable) {
                bitmaps.add(drawable.getBitmap());
                if (20 == bitmaps.size()) {
                    emotions.add(bitmaps);
                    bitmaps = new ArrayList<>();
                }
            }
        }
        // Adds the last partial page. Without this check, a count that is a multiple of 20 would
        // add an empty page.
        if (!bitmaps.isEmpty()) {
            emotions.add(bitmaps);
        }
    }
}
