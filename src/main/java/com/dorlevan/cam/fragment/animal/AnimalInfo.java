/*
 * Describes one animal as lists of landmark coordinates read from JSON by Gson, plus lookups keyed
 * by its name. parse builds the object and uses rangeOf to store the face's height-to-width ratio
 * in faceRatio. loadFace reads the matching .webp from assets, the text getters resolve string
 * resources at run time, and select hands the instance to AnimalRegistry's shared instance.
 */
package com.dorlevan.cam.fragment.animal;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.dorlevan.cam.CamApplication;
import com.dorlevan.cam.shared.data.bean.IData;

import animal.AnimalRegistry;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AnimalInfo implements IData {
   @SerializedName("faceSlideX")
   private List<Integer> faceSlideXs;
   @SerializedName("faceSlideY")
   private List<Integer> faceSlideYs;
   @SerializedName("faceX")
   private List<Integer> faceXs;
   @SerializedName("faceY")
   private List<Integer> faceYs;
   @SerializedName("mouthX")
   private List<Integer> mouthXs;
   @SerializedName("mouthY")
   private List<Integer> mouthYs;
   @SerializedName("name")
   private String name;
   @SerializedName("noseX")
   private List<Integer> noseXs;
   @SerializedName("noseY")
   private List<Integer> noseYs;
   public float faceRatio;
   @SerializedName("totalX")
   private List<Integer> totalXs;
   @SerializedName("totalY")
   private List<Integer> totalYs;
   @SerializedName("eyeX")
   private List<Integer> eyeXs;
   @SerializedName("eyeY")
   private List<Integer> eyeYs;

   public static AnimalInfo parse(String json) {
      AnimalInfo info = new Gson().fromJson(json, AnimalInfo.class);
      Point faceXP = rangeOf(info.faceXs);
      Point faceYP = rangeOf(info.faceYs);
      // Each span is max minus min, so faceX [10, 110] and faceY [20, 170] give 150 / 100 = 1.5. A
      // zero width span gives infinity or NaN rather than an exception.
      info.faceRatio = ((float)(faceYP.y - faceYP.x) * 1.0F) / (float)(faceXP.y - faceXP.x);
      // Each list here must be present in the JSON, because rangeOf iterates it and a null list
      // throws.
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
      Point point = new Point();
      // Starting at the opposite extremes lets the first element set both bounds. [30, 5, 12]
      // gives (5, 30), while an empty list leaves (Integer.MAX_VALUE, Integer.MIN_VALUE).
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
         inputStream = asset.open("animal/animal_face/" + this.name + ".webp");
      } catch (IOException e) {
         e.printStackTrace();
         inputStream = null;
      }

      // Decoding runs even when opening failed, so a missing asset reaches BitmapFactory as a null
      // stream.
      Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
      if (inputStream != null) {
         try {
            inputStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return bitmap;
   }

   public final String getCharacterText() {
      // Resolves the string resource named name + "_character". getIdentifier returns 0 when no
      // such resource exists, and that case gives an empty string instead of a lookup exception.
      int characterTextStringRes = CamApplication.getInstance().getResources().getIdentifier(this.name + "_character", "string", CamApplication.getInstance().getPackageName());
      return characterTextStringRes != 0 ? CamApplication.getInstance().getResources().getString(characterTextStringRes) : "";
   }

   public final String getNameText() {
      int characterTextStringRes = CamApplication.getInstance().getResources().getIdentifier(this.name, "string", CamApplication.getInstance().getPackageName());
      return characterTextStringRes != 0 ? CamApplication.getInstance().getResources().getString(characterTextStringRes) : "";
   }

   /** Marks this animal as the one matched to the face. */
   public final void select() {
      AnimalRegistry.Companion.getInstance().setSelected(this);
   }

   /** The bundled animal data names no follow-up task, so there is none to run. */
   public final String getTaskAction() {
      return null;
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
