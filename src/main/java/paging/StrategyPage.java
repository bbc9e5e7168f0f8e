package paging;

/**
 * A paged list answer; same shape as {@link PageData}.
 */
public class StrategyPage<T> extends PageData<T> {
}
