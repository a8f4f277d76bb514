/*
 * Stores and reads the content MIME types an editor accepts on an EditorInfo, through one of two
 * implementations picked once when the class loads. When PlatformVersion reports support, calls go
 * to PlatformEditorInfo; otherwise the array is kept in the editor's extras Bundle under a fixed
 * key. Reads never return null: an absent value becomes the shared empty array.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.inputmethod.EditorInfo;

@TargetApi(13)
@RequiresApi(13)
public final class EditorInfoCompat {
   /**
    * One zero-length instance returned by every empty read.
    */
   private static final String[] EMPTY_STRING_ARRAY;
   private static EditorInfoCompatImpl IMPL;

   public static void setContentMimeTypes(@NonNull EditorInfo editorInfo, @Nullable String[] contentMimeTypes) {
      IMPL.setContentMimeTypes(editorInfo, contentMimeTypes);
   }

   @NonNull
   public static String[] getContentMimeTypes(EditorInfo editorInfo) {
      return IMPL.getContentMimeTypes(editorInfo);
   }

   static {
      EMPTY_STRING_ARRAY = new String[0];
      if (PlatformVersion.isContentMimeTypesSupported()) {
         IMPL = new EditorInfoCompat.EditorInfoCompatApi25Impl();
      } else {
         IMPL = new EditorInfoCompat.EditorInfoCompatBaseImpl();
      }

   }

   static final class EditorInfoCompatApi25Impl implements EditorInfoCompat.EditorInfoCompatImpl {
      private EditorInfoCompatApi25Impl() {
      }

      @Override
      public void setContentMimeTypes(@NonNull EditorInfo editorInfo, @Nullable String[] contentMimeTypes) {
         PlatformEditorInfo.setContentMimeTypes(editorInfo, contentMimeTypes);
      }

      @Override
      @NonNull
      public String[] getContentMimeTypes(@NonNull EditorInfo editorInfo) {
         String[] types = PlatformEditorInfo.getContentMimeTypes(editorInfo);
         // Null from the platform is mapped to the empty array so that both implementations give
         // the same result.
         return types == null?EditorInfoCompat.EMPTY_STRING_ARRAY:types;
      }
   }

   static final class EditorInfoCompatBaseImpl implements EditorInfoCompat.EditorInfoCompatImpl {
      private static String contentMimeTypesKey = "android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES";

      private EditorInfoCompatBaseImpl() {
      }

      @Override
      public void setContentMimeTypes(@NonNull EditorInfo editorInfo, @Nullable String[] contentMimeTypes) {
         // extras may be absent on a new EditorInfo, so a Bundle is created before storing;
         // passing null stores a null entry, which reads back as empty.
         if(editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
         }

         editorInfo.extras.putStringArray(contentMimeTypesKey, contentMimeTypes);
      }

      @Override
      @NonNull
      public String[] getContentMimeTypes(@NonNull EditorInfo editorInfo) {
         String[] mimeTypes;
         if(editorInfo.extras == null) {
            mimeTypes = EditorInfoCompat.EMPTY_STRING_ARRAY;
         } else {
            // A missing key and an explicitly stored null both come back as the empty array.
            mimeTypes = editorInfo.extras.getStringArray(contentMimeTypesKey);
            if(mimeTypes == null) {
               mimeTypes = EditorInfoCompat.EMPTY_STRING_ARRAY;
            }
         }

         return mimeTypes;
      }
   }

   interface EditorInfoCompatImpl {
      void setContentMimeTypes(@NonNull EditorInfo editorInfo, @Nullable String[] contentMimeTypes);

      @NonNull
      String[] getContentMimeTypes(@NonNull EditorInfo editorInfo);
   }
}
