/*
 * Shares web pages and pay-for-another orders to WeChat chats through the WeChat open SDK, and
 * saves share images to the device gallery. Both share methods read the app id stored under
 * SpCode.WX_APP_ID_LKL, build a media message and send it to the chat scene. resBitmap renders a
 * laid-out view into a bitmap and passes it to the MediaStore-based saveImageToGallery.
 * savePictureToLocal instead writes a JPEG file itself and then uses the File overload to ask the
 * media scanner to index it.
 */
package com.brisarex.gss.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisarex.gss.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PayForAnotherUtils {
    // 微信分享网页到聊天界面
    public static void shareWebPageToWeChat(Context context, String url, String title, String content, Bitmap bitmap) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String wxAppId = SharedPreferencesUtils.getStringValue(SpCode.WX_APP_ID_LKL);
        // The app id comes from preferences, so an empty string is used when the key was never
        // saved. The third argument turns on signature checking, and the same id is registered
        // before sending.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        api.registerApp(wxAppId);
        // 初始化一个WXWebpageObject对象，填写URL
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = content;
        if (bitmap != null) {
            // The thumbnail is scaled to 150 by 150 pixels and then PNG-encoded. Because
            // needRecycle is true, the scaled bitmap is recycled after encoding and must not be
            // used afterwards.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            byte[] bytesImage = bmpToByteArray(scaledBitmap, true);// 压缩图片
            mediaMessage.thumbData = bytesImage;
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        // WXSceneSession sends the message to a single chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信;
        api.sendReq(req);
    }

    /**
     * Makes a request id by appending the current millisecond time to the type. For type "webpage"
     * at time 1700 it returns "webpage1700"; a null type gives just the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static byte[] bmpToByteArray(final Bitmap bmp,final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Recycling happens after compress has written the pixels into the stream, so the returned
        // bytes stay valid.
        bmp.compress(Bitmap.CompressFormat.PNG,100,output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public static void shareToWxApplet(Context context, String orderCode,String orderMoney,boolean isPrepay) {
        //分享小程序
        String appId = SharedPreferencesUtils.getStringValue(SpCode.WX_APP_ID_LKL);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.fruitshop.example/home"; // 低版本微信打开
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_USERNAME";     // 小程序原始id
        // Parameters are concatenated without encoding. orderCode A1, orderMoney 9.90 and isPrepay
        // false give ?orderCode=A1&orderMoney=9.90&isPrepay=false after the page path.
        miniProgramObj.path = "/pages/payForAnother/payForAnother?orderCode="+orderCode+"&orderMoney="+orderMoney+"&isPrepay="+isPrepay;            //代付小程序路径
        Log.e("代付路径------",miniProgramObj.path);

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "我正在使用优选商城选水果，帮忙结个账吧～";                  // 小程序消息title
        // The thumbnail is decoded from a bundled mipmap resource on each call; no bitmap is taken
        // from the caller.
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_another_pay_bg));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is just the current millisecond time, with no type prefix.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }
    //分享图片
    public static void resBitmap(Context context,LinearLayout llShare) {
        // 将结果转为bitmap
        Bitmap bitmap = Bitmap.createBitmap(llShare.getMeasuredWidth(),
                llShare.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        // The bitmap above uses the view's measured size, so the layout must already be measured;
        // a zero width or height makes createBitmap throw. White is drawn first so that areas the
        // view leaves transparent come out white in the JPEG.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        llShare.draw(canvas);
        // The file name is the current millisecond time plus _share.jpg, for example
        // 1700_share.jpg.
        saveImageToGallery(context, bitmap, System.currentTimeMillis() + "_share" +".jpg");
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // From Android Q the image goes into a subfolder of Pictures through RELATIVE_PATH and is
        // marked pending, which hides it from other apps while it is written. Older versions
        // instead set DATA to a file path in the app's external pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "fruitshop");
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        } else {
            contentValues.put(MediaStore.Images.Media.DATA, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        }

        // The resolver returns the new row's uri, and the stream below writes to it.
        // try-with-resources closes the stream before the catch block runs.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Clearing the pending flag publishes the image. The success toast is shown on
            // every version once the image is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, contentValues, null, null);
            }
            Toast.makeText(context,"图片已保存到手机相册",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
        }
    }

    //保存图片
    public static void savePictureToLocal(Context context, Bitmap bitmap, String imageName) {
        // A null bitmap returns without writing anything or showing a toast.
        if (bitmap == null){
            return;
        }
        try {
            // Writes directly under the external storage root in a fixed folder, creating the
            // folder and the file when absent. An existing file with the same name is overwritten.
            File fileFolder = new File(Environment.getExternalStorageDirectory() + "/fruitshop");
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }

            File file = new File(fileFolder, imageName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(context, "图片已保存到手机相册", Toast.LENGTH_SHORT).show();
            // The toast is shown before the media scan is requested. Any exception is printed
            // and a failure toast is shown.
            saveImageToGallery(context, file, imageName);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only broadcasts a media-scanner request for the file's uri so the gallery can index it.
     * imageName is not used, and any exception is printed and swallowed.
     */
    public static void saveImageToGallery(Context context, File file, String imageName) {

        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
