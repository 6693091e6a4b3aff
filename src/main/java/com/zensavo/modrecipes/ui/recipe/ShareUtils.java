/*
 * Static helpers that share a recipe in three ways: a Facebook Open Graph share dialog, a mail
 * intent with an optional image attachment, or a plain-text chooser. The mail and plain-text paths
 * both start from createShareRecipeIntent, which fills the subject and body. saveBitmapToLocalFile
 * writes the image to a fixed file in the cache directory, and the mail path exposes that file
 * through a FileProvider URI.
 */
package com.zensavo.modrecipes.ui.recipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modtimer.utils.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ShareUtils {

    /**
     * The leading and trailing slashes let this value be appended directly to the cache directory
     * path when the file is built by string concatenation.
     */
    private static final String SHARED_CACHE_DIR = "/shares/";
    private static final String SHARED_IMAGE_FILENAME = "Shared_image.jpg";

    /**
     * This request code is passed when the dialog callback is registered. The callbacks fire only
     * if the hosting activity forwards its activity results to the given CallbackManager.
     */
    private static final int FACEBOOK_REQUEST_CODE_SHARING = 1001;


    public static void shareRecipeOnFacebook(String recipeTitle, String description, String imageUrl, String url, CallbackManager
            callbackManager, final Activity activity) {

        // When the dialog cannot be shown, the method returns without sharing and without any
        // fallback.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog shareDialog = new ShareDialog(activity);
            // Each outcome is only logged, and nothing is reported back to the caller.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    SLog.i("# GSDialogShareFragment - Facebook Sharing # onSuccess : result = [" + result + "]");
                }

                @Override
                public void onCancel() {
                    SLog.i("# GSDialogShareFragment - Facebook Sharing # onCancel : ");
                }

                @Override
                public void onError(FacebookException error) {
                    SLog.w("# GSDialogShareFragment - Facebook Sharing # onError : error = [" + error + "]");
                }
            }, FACEBOOK_REQUEST_CODE_SHARING);

            Uri myImageUri = Uri.parse(imageUrl);

            // The Open Graph object carries the title, description, page URL and image URL. It is
            // wrapped in an "og.likes" action under the key "object".
            ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                    .putString("og:type", "object")
                    .putString("og:title", recipeTitle)
                    .putString("og:description", description)
                    .putString("og:url", url)
                    .putString("og:image", myImageUri.toString())
                    .build();

            ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                    .setActionType("og.likes")
                    .putObject("object", object)
                    .build();

            // The preview property name must match the key the object was put under in the action,
            // "object", so the dialog knows which property to preview.
            ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                    .setPreviewPropertyName("object")
                    .setAction(action)
                    .build();

            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        }
    }

    public static void shareRecipeOnMail(String recipeTitle, String description, Bitmap image, Context context) {
        Intent emailIntent = createShareRecipeIntent(recipeTitle, description, context);
        // Every share overwrites the same cache file, so the attached image is always the latest
        // one saved.
        // Without a loaded image the mail is sent without an attachment.
        if (image != null) {
            File file = saveBitmapToLocalFile(context, image);
            try {
                // The authority string must match the FileProvider declared for the app. If this
                // throws a NullPointerException, it is logged and the mail goes out without an
                // attachment.
                Uri fileUri = FileProvider.getUriForFile(context, context.getString(R.string.authority), file);
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, fileUri);
            } catch (NullPointerException e) {
                Timber.e(e);
            }
        }
        // The read grant lets the receiving app open the content URI of the attachment.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.setType("image/*");

        ResolveInfo resolveInfoForTheEmailApp = null;
        // Picks the first activity whose package ends in ".gm" or whose lowercased class name
        // contains "gmail". Lowercasing with Locale.ROOT keeps the match independent of the device
        // locale; under a Turkish locale, "GMAIL" would otherwise lowercase with a dotless i and
        // not match.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(emailIntent, 0);
        for (ResolveInfo resInfo : resInfoList) {
            String emailPackageName = resInfo.activityInfo.packageName;
            if (emailPackageName.endsWith(".gm") || (resInfo.activityInfo.name.toLowerCase(Locale.ROOT)
                    .contains("gmail"))) {
                resolveInfoForTheEmailApp = resInfo;
                break;
            }
        }
        if (resolveInfoForTheEmailApp != null) {
            // When such an app is found, the intent is pinned to that exact activity. Otherwise it
            // stays implicit, and every mail-capable app can handle it.
            emailIntent.setClassName(resolveInfoForTheEmailApp.activityInfo.packageName, resolveInfoForTheEmailApp.activityInfo.name);
        }
        // Verify it resolves
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.recipes_sharing_mail_choices_title_android)));
        } else {
            SLog.e("SHARE # Fail to find a mail application to share the recipe !");
        }
    }

    public static File saveBitmapToLocalFile(Context context, Bitmap image) {
        // The shares directory is created on demand. The result of mkdirs is not checked.
        File cachePath = new File(context.getCacheDir(), SHARED_CACHE_DIR);
        if (!cachePath.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cachePath.mkdirs();
        }
        File file = new File(context.getCacheDir() + SHARED_CACHE_DIR, SHARED_IMAGE_FILENAME);
        // Any earlier image is deleted first, so each call writes a fresh file at the same path.
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            file = new File(context.getCacheDir() + SHARED_CACHE_DIR, SHARED_IMAGE_FILENAME);
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The bitmap is written as PNG. The quality value of 100 has no effect because PNG is
            // lossless. If an IOException occurs it is logged, and the file is still returned,
            // possibly empty or partial.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            Timber.e(e);
        }
        return file;
    }

    public static void shareRecipeOnOthers(String recipeTitle, String description, Context context) {
        Intent shareIntent = createShareRecipeIntent(recipeTitle, description, context);
        shareIntent.setType("text/plain");
        // Passing null as the title shows the system's default chooser heading.
        context.startActivity(Intent.createChooser(shareIntent, null));
    }

    private static Intent createShareRecipeIntent(String recipeTitle, String description, Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String appName = context.getString(R.string.appName);
        // The subject is the formatted prefix, with the app name filled in, followed by the recipe
        // title. For example, a prefix formatted as "Recipe from App: " and the title "Soup" give
        // "Recipe from App: Soup". The body is the title, a blank line, then the description.
        String subject = String.format(context.getString(R.string.recipes_sharing_mail_subject_prefix), appName) +
                recipeTitle;
        String body = recipeTitle + "\n\n" + description;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        return sharingIntent;
    }
}
