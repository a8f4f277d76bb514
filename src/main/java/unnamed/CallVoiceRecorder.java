package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Records this side's microphone during a TRTC call (the raw PCM frames TRTC hands over) into a
 * WAV file in the app cache, and when the call ends uploads it to call/call_voice_upload.php
 * if the server's upload flag (CallNotifyHelper.getUploadCallVoiceFlag) is 1.
 * Also keeps the id of the current call.
 */
public class CallVoiceRecorder {

    private static final String TAG = "CallVoiceRecorder";
    /** Id of the call in progress (the legacy screens and CallOption set it). */
    public static int currentCallId = 0;

    private static CallVoiceRecorder instance;

    private File file;
    private FileOutputStream output;
    private long dataSize = 0;
    private int sampleRate = 48000;
    private int channels = 1;
    private String friendId = "";
    private int callRole = 0;
    private int roomId = 0;
    private int callStatus = 0;

    public static synchronized CallVoiceRecorder getInstance() {
        if (instance == null) {
            instance = new CallVoiceRecorder();
        }
        return instance;
    }

    /** Starts a new recording file (any unfinished one is dropped). */
    public synchronized void init() {
        closeOutput();
        try {
            File dir = new File(MiChatApplication.getInstance().getCacheDir(), "callvoice");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, "call_" + System.currentTimeMillis() + ".wav");
            output = new FileOutputStream(file);
            output.write(new byte[44]);
            dataSize = 0;
        } catch (IOException e) {
            Logger.e(TAG, "init failed " + e.getMessage());
            closeOutput();
            file = null;
        }
    }

    /** Appends one captured PCM frame and remembers which call it belongs to. */
    public synchronized void writeTrtcAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, int callStatus, String friendId, int callRole, int roomId) {
        if (output == null || frame == null || frame.data == null) {
            return;
        }
        try {
            output.write(frame.data);
            dataSize += frame.data.length;
            if (frame.sampleRate > 0) {
                sampleRate = frame.sampleRate;
            }
            if (frame.channel > 0) {
                channels = frame.channel;
            }
            this.callStatus = callStatus;
            this.friendId = friendId;
            this.callRole = callRole;
            this.roomId = roomId;
        } catch (IOException e) {
            Logger.e(TAG, "write failed " + e.getMessage());
        }
    }

    /**
     * Ends the recording. With mode 1 (uploading on) the file is finished and uploaded, otherwise
     * it is deleted.
     */
    public synchronized void stopRecordingByMode(int mode) {
        if (file == null) {
            return;
        }
        closeOutput();
        final File recorded = file;
        file = null;
        if (mode != 1 || dataSize == 0) {
            recorded.delete();
            return;
        }
        try {
            writeWavHeader(recorded, dataSize, sampleRate, channels);
        } catch (IOException e) {
            recorded.delete();
            return;
        }
        final String url = CallApiUrls.getInstance().getCallVoiceUploadUrl(MiChatApplication.HOST);
        final String peer = friendId;
        final int role = callRole;
        final int room = roomId;
        final int duration = callStatus;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(url, recorded, peer, role, room, duration);
            }
        }).start();
    }

    private void upload(String url, File recorded, String peer, int role, int room, int duration) {
        try {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("userid", UserSession.getUserid())
                    .addFormDataPart("friendid", peer == null ? "" : peer)
                    .addFormDataPart("callrole", String.valueOf(role))
                    .addFormDataPart("roomid", String.valueOf(room))
                    .addFormDataPart("calltime", String.valueOf(duration))
                    .addFormDataPart("voice", recorded.getName(), RequestBody.create(MediaType.parse("audio/wav"), recorded))
                    .build();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute();
            Logger.d(TAG, "upload " + response.code());
            response.close();
        } catch (Exception e) {
            Logger.e(TAG, "upload failed " + e.getMessage());
        } finally {
            recorded.delete();
        }
    }

    private void closeOutput() {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }
    }

    private static void writeWavHeader(File wav, long dataLength, int sampleRate, int channels) throws IOException {
        int byteRate = sampleRate * channels * 2;
        RandomAccessFile raf = new RandomAccessFile(wav, "rw");
        try {
            raf.seek(0);
            raf.writeBytes("RIFF");
            raf.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
            raf.writeBytes("WAVEfmt ");
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) channels));
            raf.writeInt(Integer.reverseBytes(sampleRate));
            raf.writeInt(Integer.reverseBytes(byteRate));
            raf.writeShort(Short.reverseBytes((short) (channels * 2)));
            raf.writeShort(Short.reverseBytes((short) 16));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes((int) dataLength));
        } finally {
            raf.close();
        }
    }
}
