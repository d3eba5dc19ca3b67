/*
 * Single-method callback that receives a BaseResult or any subclass of it.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(BaseResult result);
}
