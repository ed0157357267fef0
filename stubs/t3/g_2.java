// Stands for Play services' task completion source (renamed t3.g_2): holds the result it is completed with.
package t3;

public class g_2<T> {
    public T taskResult;

    public void setResult(T result) {
        taskResult = result;
    }
}
