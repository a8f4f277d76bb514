package unnamed;

/**
 * Progress of a CameraPreview recording. flag 1 = recording, called each second with the seconds
 * so far; flag 3 = finished, with the length and the file ("" when nothing usable was written);
 * any other flag = stopped without a take (error or cancel).
 */
public interface RecordCallback {
    int FLAG_RECORDING = 1;
    int FLAG_FINISHED = 3;
    int FLAG_FAILED = 4;

    void onRecordStatus(int flag, int times, String file);
}
