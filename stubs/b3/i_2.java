// Stands for Play services' remote call body (renamed b3.i_2): run against a client, completing a task.
package b3;

public interface i_2 {
    void accept(Object client, Object task);
}
