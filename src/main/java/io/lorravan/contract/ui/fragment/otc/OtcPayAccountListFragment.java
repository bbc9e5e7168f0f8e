/*
 * List of the user's OTC payment accounts, loaded through OtcPayAccountPresenter. It reloads on
 * every resume and on each RefreshPayAccountListEvent received on the main thread. Rows use one of
 * two view groups, depending on whether OtcPayTypeHelper treats the type as generic. Each row's
 * check icon reflects its status. Delete, edit and check taps go to the presenter or the edit
 * page. canAddPayType limits each type to five accounts with status 2, and both this list and its
 * parent fragment use it.
 */
package io.lorravan.contract.ui.fragment.otc;

import android.view.View;

import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseListFragment;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.common.event.RefreshPayAccountListEvent;
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcPayTypeHelper;
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames;
import io.lorravan.contract.ui.present.OtcPayAccountPresenter;
import io.lorravan.contract.ui.view.GenericView;
import io.lorravan.contract.manager.StorageCache;
import io.lorravan.contract.util.ConfirmDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtcPayAccountListFragment extends BaseListFragment<BrandCardsEneity.DataBeanX.DataBean, OtcPayAccountPresenter>
        implements GenericView<BrandCardsEneity.DataBeanX.DataBean> {
    @Override
    protected void initViewsAndEvents(View view) {
        // Paging is disabled. onLoadMore, if it is ever reached, reloads the whole list rather
        // than a page.
        canLoadMore = false;
        super.initViewsAndEvents(view);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Registers with EventBus so refresh receives RefreshPayAccountListEvent.
        return true;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_otc_pay_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, BrandCardsEneity.DataBeanX.DataBean bean) {
        LorravanUserProfile profile = StorageCache.INSTANCE.getUserProfile();
        // Prefers the stored profile's real name and falls back to the account's own real name
        // when no profile is cached. Only rows using the older layout display it.
        String username = profile != null ? profile.getRealNameSrc() : bean.getRealName();

        OtcPayTypeHelper helper = OtcPayTypeHelper.INSTANCE;
        if (helper.isGenericType(bean.getType())) {
            // The two groups are toggled opposite ways, and only the views in the chosen group are
            // filled.
            holder.setGone(R.id.groupGeneric, true);
            holder.setGone(R.id.groupOld, false);

            int type = bean.getType();
            helper.loadIcon(holder.getView(R.id.ivOtcGenericIcon), type, bean.getPayIcon());
            // The label comes from the shared PayMethodNames map, which OtcPayAccountFragment
            // fills from the OTC config.
            holder.setText(R.id.ivOtcGenericType, PayMethodNames.names.get(type));
            holder.setText(R.id.ivOtcGenericInfo, bean.getBankAdress());
        } else {
            holder.setGone(R.id.groupGeneric, false);
            holder.setGone(R.id.groupOld, true);

            holder.setText(R.id.tv_otc_itemName, username);
            holder.setText(R.id.tv_otc_itemAccount, bean.getAccount());
            int type = bean.getType();
            helper.loadIcon(holder.getView(R.id.iv_otc_itemPay), type, null);
            holder.setText(R.id.tv_otc_itemBank, bean.getBankName());
        }

        // Captured at bind time and handed to onCheckItem, so the tap acts on the status shown
        // when the row was bound.
        final int status = bean.getStatus();
        if (status == 1) {
            holder.setImageResource(R.id.iv_otc_itemCheck, R.mipmap.hyp_tiny_saas_ic_otc_uncheked);
        } else if (status == 2) {
            holder.setImageResource(R.id.iv_otc_itemCheck, R.mipmap.hyp_tiny_saas_ic_otc_checked);
        } else {
            // Any status other than 1 or 2 sets resource 0, which leaves the check icon without an
            // image.
            holder.setImageResource(R.id.iv_otc_itemCheck, 0);
        }
        holder.setOnClickListener(R.id.iv_otc_itemDelete, view -> {
            this.onDeleteItem(bean, view);
        });
        holder.setOnClickListener(R.id.iv_otc_itemEdit, view -> {
            this.onEditItem(bean, view);
        });
        holder.setOnClickListener(R.id.iv_otc_itemCheck, view -> {
            this.onCheckItem(bean, status, view);
        });
    }

    private void onDeleteItem(BrandCardsEneity.DataBeanX.DataBean bean, View v) {
        // The id is sent as a string along with the account's current status.
        presenter.deletePayAccount("" + bean.getId(), bean.getStatus());
    }

    private void onEditItem(BrandCardsEneity.DataBeanX.DataBean bean, View v) {
        OtcPayTypeHelper.INSTANCE.openEditItem(requireContext(), bean);
    }

    private void onCheckItem(BrandCardsEneity.DataBeanX.DataBean bean, int status, View v) {
        // Blocks checking a sixth status-2 account of the same type with a notice dialog.
        // Unchecking an already-checked account (status 2) is always allowed through.
        if (!canAddPayType(bean.getType()) && status != 2) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.show(this.getActivity(), getString(R.string.hyp_tiny_saas_notic), getString(R.string.hyp_tiny_saas_otc_account_check_tip), getString(R.string.hyp_tiny_saas_iknow1), (View.OnClickListener) null);
        } else {
            presenter.togglePayAccountCheck(bean.getId(), bean.getStatus());
        }
    }

    /**
     * Counts accounts of the given type with status 2 and returns false as soon as the count
     * reaches five. An empty list returns true. For example, four checked accounts of type 3
     * return true and a fifth returns false. Accounts with other statuses are never counted.
     */
    public boolean canAddPayType(int type) {
        int count = 0;
        if (dataList.size() == 0) {
            return true;
        }
        for (BrandCardsEneity.DataBeanX.DataBean data : dataList) {
            if (data.getType() == type && data.getStatus() == 2) {
                count++;
                if (count == 5) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onRefresh() {
        presenter.loadPayAccounts();
    }

    @Override
    protected void onLoadMore(int page) {
        presenter.loadPayAccounts();
    }

    @Override
    protected OtcPayAccountPresenter createPresenter() {
        return new OtcPayAccountPresenter(getContext(), this);
    }

    @Override
    public void success() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including the first time, so changes made on
        // the edit page appear on return.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshPayAccountListEvent event) {
        onRefresh();
    }
}
