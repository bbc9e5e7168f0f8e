package paging;

import java.util.List;

/**
 * One page of a paged list answer: the page's items, its number and size, and the totals.
 */
public class PageData<T> {

    private int page;
    private int size;
    private int total;
    private int pages;
    private int current;
    private List<T> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** Number of items over all pages. */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** Number of pages. */
    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /** The items of this page. */
    public List<T> getList() {
        return data;
    }
}
