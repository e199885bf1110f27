package com.dorlevan.cam.fragment.animal;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.dorlevan.cam.CamApplication;
import com.dorlevan.cam.shared.data.bean.IData;

import eb.n_2;

import fb.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Animal face data: coordinate lists per landmark, a name used for asset and string lookups, and a
 * face aspect ratio set by parse.
 */
public class AnimalInfo implements IData {
   @b_2("faceSlideX")
   private List<Integer> faceSlideXs;
   @b_2("faceSlideY")
   private List<Integer> faceSlideYs;
   @b_2("faceX")
   private List<Integer> faceXs;
   @b_2("faceY")
   private List<Integer> faceYs;
   @b_2("mouthX")
   private List<Integer> mouthXs;
   @b_2("mouthY")
   private List<Integer> mouthYs;
   @b_2("name")
   private String name;
   @b_2("noseX")
   private List<Integer> noseXs;
   @b_2("noseY")
   private List<Integer> noseYs;
   public float scale;
   @b_2("totalX")
   private List<Integer> totalXs;
   @b_2("totalY")
   private List<Integer> totalYs;
   @b_2("eyeX")
   private List<Integer> eyeXs;
   @b_2("eyeY")
   private List<Integer> eyeYs;

   public static AnimalInfo parse(String json) {
      AnimalInfo info = (AnimalInfo)(new n_2()).b(AnimalInfo.class, json);
      Point faceXP = rangeOf(info.faceXs);
      Point faceYP = rangeOf(info.faceYs);
      // Face height span divided by width span. Example: faceX 100..300 and faceY 120..420 give
      // 300 / 200 = 1.5. Equal x values divide by zero in float, giving Infinity or NaN rather
      // than an exception.
      info.scale = ((float)(faceYP.y - faceYP.x) * 1.0F) / (float)(faceXP.y - faceXP.x);
      rangeOf(info.mouthXs);
      rangeOf(info.mouthYs);
      rangeOf(info.noseXs);
      rangeOf(info.noseYs);
      rangeOf(info.eyeXs);
      rangeOf(info.eyeYs);
      return info;
   }

   // Returns the smallest value as x and the largest as y
   public static Point rangeOf(List numbers) {
      // An empty list returns x = MAX_VALUE and y = MIN_VALUE, so y - x wraps to 1. A null list or
      // a null element throws NullPointerException.
      Point point = new Point();
      int min = Integer.MAX_VALUE;
      int max = Integer.MIN_VALUE;

      for (Integer number : (List<Integer>) numbers) {
         if (number < min) {
            min = number;
         }

         if (number > max) {
            max = number;
         }
      }

      point.x = min;
      point.y = max;
      return point;
   }

   public final Bitmap loadFace(CamApplication context) {
      AssetManager asset = context.getAssets();

      InputStream inputStream;
      try {
         // Name "cat" opens "animal/animal_face/cat.webp". A missing asset is only logged, and the
         // stream then goes to the decoder as null.
         inputStream = asset.open("animal/animal_face/" + this.name + ".webp");
      } catch (IOException e) {
         e.printStackTrace();
         inputStream = null;
      }

      return BitmapFactory.decodeStream(inputStream);
   }

   public final String getCharacterText() {
      // Name "cat" looks up the string resource "cat_character". An id of 0 means no such
      // resource, so an empty string is returned.
      int characterTextStringRes = CamApplication.getInstance().getResources().getIdentifier(this.name + "_character", "string", CamApplication.getInstance().getPackageName());
      return characterTextStringRes != 0 ? CamApplication.getInstance().getResources().getString(characterTextStringRes) : "";
   }

   public final String getNameText() {
      // Same lookup keyed by the bare name, with an empty string when no resource matches.
      int characterTextStringRes = CamApplication.getInstance().getResources().getIdentifier(this.name, "string", CamApplication.getInstance().getPackageName());
      return characterTextStringRes != 0 ? CamApplication.getInstance().getResources().getString(characterTextStringRes) : "";
   }

   public final String getName() {
      return this.name;
   }

   public final List getTotalXs() {
      return this.totalXs;
   }

   public final List getTotalYs() {
      return this.totalYs;
   }
}
