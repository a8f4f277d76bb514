package unnamed;

/**
 * 任务状态监听器接口
 */
public interface TaskListener {
    void start();      // 任务开始时调用
    void complete();   // 任务完成时调用
}
