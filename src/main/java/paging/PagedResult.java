package paging;

/**
 * A paged list answer; same shape as {@link PageData}.
 */
public class PagedResult<T> extends PageData<T> {
}
