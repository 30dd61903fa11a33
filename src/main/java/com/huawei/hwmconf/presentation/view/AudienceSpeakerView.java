/*
 * The view contract for an audience-side speaker screen that has a large and a small video area.
 * Implementers expose both FrameLayouts, the hosting Activity and a watermark ImageView, which are
 * the two arguments WaterMarkStrategy.setWaterMark takes. They also accept updates to names,
 * avatars, layout positions and int visibility values.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public interface AudienceSpeakerView {
   FrameLayout getSmallView();
   FrameLayout getLargeView();
   void removeAllLargeViews();
   void setShareName(String name);
   void setVideoName(String name);
   void setNameVisibility(int visibility);
   void setSmallViewLayoutVisibility(int visibility);
   void setSmallViewImg(String imgUrl, String name, String defaultImgId);
   void setLargeViewImg(String imgUrl, String name, String defaultImgId);
   void setLargeViewImgLayoutVisibility(int visibility);
   void setSmallViewImgLayoutVisibility(int visibility);
   void setZeroAttendeesLayoutVisibility(int visibility);
   void updateNamePosition(boolean show);
   void resetSmallViewLayoutPosition();
   ImageView getWatermarkImg();
   void setWatermarkImgVisibility(int visible);
   Activity getActivity();
   boolean isSmallWindowDragged();
}
