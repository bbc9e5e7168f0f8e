package functions;

/**
 * RxJava 的 Consumer(accept 可抛出异常)。
 */
public interface ThrowingConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
