package functions;

/**
 * RxJava 的 Action(run 可抛出异常)。
 */
public interface ThrowingAction extends io.reactivex.rxjava3.functions.Action {
}
