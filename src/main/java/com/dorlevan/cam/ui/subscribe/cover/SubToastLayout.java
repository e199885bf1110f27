/*
 * Sizes one ImageView child, found by a raw resource id, to the space left on screen minus 70dp
 * once the layout is inflated. It starts from f_2.screenHeight() minus f_2.N(), then decides
 * whether a navigation bar is showing. First it looks for a visible decor-view child whose
 * resource entry name is navigationBarBackground, and if one is found it checks a ROM-specific
 * global setting or the hide-navigation UI flag. ROM detection writes its result into the static
 * h_2.romInfo so that later inflations reuse it. If the bar counts as showing, the platform
 * navigation_bar_height dimension is also subtracted.
 */
package com.dorlevan.cam.ui.subscribe.cover;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.impl.utils.executor.h_2;

import androidx.camera.core.impl.utils.executor.RomInfo;
import app.util.AppExtensionsKt;
import com.bumptech.glide.f_2;

public class SubToastLayout extends FrameLayout {
   public SubToastLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void onFinishInflate() {
      super.onFinishInflate();
      // If the inflated layout has no view with this id, nothing is resized.
      ImageView view = this.findViewById(2131296650);
      if (view != null) {
         LayoutParams params = (LayoutParams)view.getLayoutParams();
         int screenHeight = f_2.screenHeight() - f_2.N();
         boolean realNavBarShowing = false;
         // The context is cast to Activity, so this view must be inflated with an Activity context
         // or the cast throws.
         ViewGroup decorView = (ViewGroup)((Activity)this.getContext()).getWindow().getDecorView();
         int count = decorView.getChildCount();

         // Look for a visible navigation bar background among the decor view's children
         for (int i = 0; i < count; ++i) {
            View child = decorView.getChildAt(i);
            int id = child.getId();
            // -1 is View.NO_ID, and views without an id are skipped because a resource entry name
            // needs a real id.
            if (id != -1) {
               String resourceEntryName = "";

               // Ids not found in the app's resources throw here. The exception is swallowed, and
               // the empty name simply fails the match.
               try {
                  resourceEntryName = AppExtensionsKt.appContext().getResources().getResourceEntryName(id);
               } catch (Exception e) {
               }

               // 0 is View.VISIBLE.
               if ("navigationBarBackground".equals(resourceEntryName) && child.getVisibility() == 0) {
                  realNavBarShowing = true;
                  break;
               }
            }
         }

         // A visible background is not the final answer, because the checks below recompute
         // realNavBarShowing and may set it to false.
         if (realNavBarShowing) {
            // Only the ROM named first in h_2.SAMSUNG_BRANDS gets the global-setting check below.
            String[] hideBarRomNames = h_2.SAMSUNG_BRANDS;
            String hideBarRomName = hideBarRomNames[0];
            RomInfo romInfo = h_2.romInfo;
            // Detect the ROM once and cache it
            if (romInfo == null) {
               h_2.romInfo = new RomInfo();
               String brand;
               try {
                  // Brand and manufacturer are lowercased for matching and fall back to "unknown"
                  // when empty or when reading them throws.
                  String buildBrand = Build.BRAND;
                  if (!TextUtils.isEmpty(buildBrand)) {
                     brand = buildBrand.toLowerCase();
                  } else {
                     brand = "unknown";
                  }
               } catch (Throwable t) {
                  brand = "unknown";
               }

               String manufacturer = "unknown";
               try {
                  String buildManufacturer = Build.MANUFACTURER;
                  if (!TextUtils.isEmpty(buildManufacturer)) {
                     manufacturer = buildManufacturer.toLowerCase();
                  }
               } catch (Throwable t) {
               }

               // Groups are tried in order, and the first whose entries match the brand or
               // manufacturer wins, naming the ROM after its first entry. This group's version
               // keeps the second underscore-separated part, so "abc_9.1" gives "9.1". With no
               // underscore, the whole value is kept.
               if (h_2.containsAny(brand, manufacturer, h_2.HUAWEI_BRANDS)) {
                  h_2.romInfo.name = h_2.HUAWEI_BRANDS[0];
                  String version = h_2.getSystemProperty("ro.build.version.emui");
                  String[] parts = version.split("_");
                  if (parts.length > 1) {
                     h_2.romInfo.version = parts[1];
                  } else {
                     h_2.romInfo.version = version;
                  }
               } else if (h_2.containsAny(brand, manufacturer, h_2.VIVO_BRANDS)) {
                  h_2.romInfo.name = h_2.VIVO_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.vivo.os.build.display.id");
               } else if (h_2.containsAny(brand, manufacturer, h_2.XIAOMI_BRANDS)) {
                  h_2.romInfo.name = h_2.XIAOMI_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.build.version.incremental");
               } else if (h_2.containsAny(brand, manufacturer, h_2.OPPO_BRANDS)) {
                  h_2.romInfo.name = h_2.OPPO_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.build.version.opporom");
               } else if (h_2.containsAny(brand, manufacturer, h_2.LEECO_BRANDS)) {
                  h_2.romInfo.name = h_2.LEECO_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.letv.release.version");
               } else if (h_2.containsAny(brand, manufacturer, h_2.QIKU_BRANDS)) {
                  h_2.romInfo.name = h_2.QIKU_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.build.uiversion");
               } else if (h_2.containsAny(brand, manufacturer, h_2.ZTE_BRANDS)) {
                  h_2.romInfo.name = h_2.ZTE_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.build.MiFavor_version");
               } else if (h_2.containsAny(brand, manufacturer, h_2.ONEPLUS_BRANDS)) {
                  h_2.romInfo.name = h_2.ONEPLUS_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.rom.version");
               } else if (h_2.containsAny(brand, manufacturer, h_2.NUBIA_BRANDS)) {
                  h_2.romInfo.name = h_2.NUBIA_BRANDS[0];
                  h_2.romInfo.version = h_2.getSystemProperty("ro.build.rom.id");
               } else {
                  if (h_2.containsAny(brand, manufacturer, h_2.COOLPAD_BRANDS)) {
                     h_2.romInfo.name = h_2.COOLPAD_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.LG_BRANDS)) {
                     h_2.romInfo.name = h_2.LG_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.GOOGLE_BRANDS)) {
                     h_2.romInfo.name = h_2.GOOGLE_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, hideBarRomNames)) {
                     h_2.romInfo.name = hideBarRomNames[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.MEIZU_BRANDS)) {
                     h_2.romInfo.name = h_2.MEIZU_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.LENOVO_BRANDS)) {
                     h_2.romInfo.name = h_2.LENOVO_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.SMARTISAN_BRANDS)) {
                     h_2.romInfo.name = h_2.SMARTISAN_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.HTC_BRANDS)) {
                     h_2.romInfo.name = h_2.HTC_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.SONY_BRANDS)) {
                     h_2.romInfo.name = h_2.SONY_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.GIONEE_BRANDS)) {
                     h_2.romInfo.name = h_2.GIONEE_BRANDS[0];
                  } else if (h_2.containsAny(brand, manufacturer, h_2.MOTOROLA_BRANDS)) {
                     h_2.romInfo.name = h_2.MOTOROLA_BRANDS[0];
                  } else {
                     h_2.romInfo.name = manufacturer;
                  }

                  h_2.romInfo.version = h_2.getSystemProperty("");
               }

               // Refreshes the local copy so the check below reads the freshly cached detection.
               romInfo = h_2.romInfo;
            }

            // On the matching ROM below API 29 the hidden state comes from a global setting
            checkHidden: {
               if (hideBarRomName.equals(romInfo.name) && Build.VERSION.SDK_INT < 29) {
                  try {
                     // A setting value of 0 means the bar is counted as showing, and break skips
                     // the flag check. If the read throws, for example because the setting does
                     // not exist, control falls through to the flag check.
                     realNavBarShowing = Settings.Global.getInt(AppExtensionsKt.appContext().getContentResolver(), "navigationbar_hide_bar_enabled") == 0;
                     break checkHidden;
                  } catch (Exception e) {
                  }
               }

               // Bit 2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, and when it is clear the bar is
               // counted as showing.
               realNavBarShowing = (decorView.getSystemUiVisibility() & 2) == 0;
            }
         }

         if (realNavBarShowing) {
            int fullHeight = f_2.screenHeight();
            Resources resources = AppExtensionsKt.appContext().getResources();
            // getIdentifier returns 0 if the platform lacks this dimension, and in that case
            // nothing is subtracted for the bar.
            int navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            screenHeight = fullHeight - (navBarHeightId != 0 ? resources.getDimensionPixelSize(navBarHeightId) : 0) - f_2.N();
         }

         // 70dp is converted to pixels and rounded by adding 0.5 before truncation. At density 3.0
         // that is 210.5, so 210, and a usable height of 2000 gives params.height 1790.
         params.height = screenHeight - (int)(70.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
         view.setLayoutParams(params);
      }

   }
}
