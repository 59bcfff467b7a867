/*
 * Contract for a paged list to expose its page, page size, total, loading status and retry switch.
 */
package cn.prisarex.inmi.fragment;

public interface PagingController {

    public int getPage();

    public void setPage(int page);

    public void setRetryEnabled(boolean enable);

    public void setPageSize(int size);

    public boolean isLoading();

    public void setTotal(int total);
}
