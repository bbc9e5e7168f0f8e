package paging;

/**
 * A paged list answer; same shape as {@link PageData}.
 */
public class PageResult<T> extends PageData<T> {
}
