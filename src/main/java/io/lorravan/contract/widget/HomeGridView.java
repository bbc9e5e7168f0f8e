/*
 * Shows a list of GridItem entries as horizontal pages of grids inside a ViewPager, with an
 * optional row of bar indicators. The constructor reads attributes first, then inflates the layout
 * and fixes the pager height from rows times item height. setData then cuts the list into one
 * GridView per page, each with a GridPageAdapter that reads the shared list at its page offset,
 * and hands those views to the pager adapter. currentPage is shared state: page change listeners
 * write it, and item clicks read it to turn a position within a page into a list index.
 */
package io.lorravan.contract.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.lorravan.contract.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页显示的GridView
 */

public class HomeGridView<T extends HomeGridView.GridItem> extends LinearLayout {
	public static final int DEFAULT_PAGE_SIZE = 8;
	public static final int DEFAULT_NUM_COLUMNS = 4;
	public static final boolean DEFAULT_SHOW_INDICATOR = true;
	public static final int DEFAULT_INDICATOR_BACKGROUND = android.R.color.white;
	/**
	 * 1 is the value that initViews maps to centered indicators.
	 */
	public static final int DEFAULT_INDICATOR_GRAVITY = 1;
	/**
	 * Also used as the 0 px default for the padding attributes in readAttributes.
	 */
	public static final int GRAVITY_START = 0;
	/**
	 * Marks the uniform indicatorPadding as unset, so the four per-side paddings apply instead.
	 */
	public static final int NO_VALUE = -1;
	public static final int FIRST_PAGE = 0;

	/**
	 * 默认资源
	 */
	public static final int DEFAULT_SELECTED_INDICATOR = R.drawable.hyp_tiny_saas_ic_diamond_theme;
	public static final int DEFAULT_UNSELECTED_INDICATOR = R.drawable.hyp_tiny_saas_ic_diamond_gray;
	public static final int DEFAULT_ITEM_LAYOUT = R.layout.hyp_tiny_saas_item_home_grid;


	private Context context;
	/**
	 * currentPage is the page index last reported by a page change listener, and setData resets it
	 * to 0; selectedPosition is the page that setData selects again after rebuilding.
	 */
	private int currentPage = FIRST_PAGE, numColumns = 0, selectedPosition = 0;
	private List<T> datas;
	private LayoutInflater inflater;
	private ViewPager viewPager;
	/**
	 * All of these are filled once by readAttributes before initViews runs, and initViews needs
	 * pageSize, numColumns and itemViewRes to size the pager.
	 */
	private int pageSize, selectedIndicatorRes, unselectedIndicatorRes, itemViewRes, pageCount, indicatorGravity, indicatorPaddingLeft, indicatorPaddingRight, indicatorPaddingTop, indicatorPaddingBottom, indicatorPadding, indicatorBackground, unusedValue, viewPagerPadding;
	private LinearLayout indicatorLayout;
	/**
	 * Holds one GridView per page; setData replaces it on each call.
	 */
	private List pageViews;
	private View rootView;
	private boolean showIndicator;
	private OnItemClickListener itemClickListener;

	public HomeGridView(Context context) {
		this(context, null);
	}

	public HomeGridView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Must come before initViews, which reads the padding, gravity and size values set here.
		readAttributes(context, attrs);

		initViews(context);
	}

	private int dpToPx(float dp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SaasPageGridView);
		pageSize = a.getInteger(R.styleable.SaasPageGridView_pageSize, DEFAULT_PAGE_SIZE);
		numColumns = a.getInteger(R.styleable.SaasPageGridView_numColumns, DEFAULT_NUM_COLUMNS);
		showIndicator = a.getBoolean(R.styleable.SaasPageGridView_isShowIndicator, DEFAULT_SHOW_INDICATOR);
		selectedIndicatorRes = a.getResourceId(R.styleable.SaasPageGridView_selectedIndicator, DEFAULT_SELECTED_INDICATOR);
		unselectedIndicatorRes = a.getResourceId(R.styleable.SaasPageGridView_unSelectedIndicator, DEFAULT_UNSELECTED_INDICATOR);
		itemViewRes = a.getResourceId(R.styleable.SaasPageGridView_itemView, DEFAULT_ITEM_LAYOUT);
		indicatorGravity = a.getInt(R.styleable.SaasPageGridView_SaasIndicatorGravity, DEFAULT_INDICATOR_GRAVITY);
		indicatorPaddingLeft = a.getDimensionPixelOffset(R.styleable.SaasPageGridView_indicatorPaddingLeft, GRAVITY_START);
		indicatorPaddingRight = a.getDimensionPixelOffset(R.styleable.SaasPageGridView_indicatorPaddingRight, GRAVITY_START);
		indicatorPaddingTop = a.getDimensionPixelOffset(R.styleable.SaasPageGridView_indicatorPaddingTop, GRAVITY_START);
		indicatorPaddingBottom = a.getDimensionPixelOffset(R.styleable.SaasPageGridView_indicatorPaddingBottom, GRAVITY_START);
		indicatorPadding = a.getDimensionPixelOffset(R.styleable.SaasPageGridView_indicatorPadding, NO_VALUE);
		indicatorBackground = a.getColor(R.styleable.SaasPageGridView_indicatorBackground, NO_VALUE);
		viewPagerPadding = a.getDimensionPixelOffset(R.styleable.SaasPageGridView_vpPadding, GRAVITY_START);

		a.recycle();
	}

	private void initViews(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The layout is attached to this view, so the pager and the indicator row are found in it.
		rootView = inflater.inflate(R.layout.hyp_tiny_saas_view_home_gridview, this, true);
		viewPager = rootView.findViewById(R.id.view_pager);
		// 设置viewpager的padding
		viewPager.setPadding(viewPagerPadding, viewPagerPadding, viewPagerPadding, viewPagerPadding);
		// 设置viewpager的高度
		int rows = (int)Math.ceil((float)pageSize / (float)numColumns);
		// An item is inflated with this view as parent only so that its declared layout_height is
		// read into layout params; it is never attached.
		View item = inflater.inflate(itemViewRes, this, false);
		LinearLayout.LayoutParams vpLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// For example, 2 rows of 80 px items with a 10 px pager padding give 2*80 + 10*2 = 180 px.
		vpLp.height = rows * item.getLayoutParams().height + (viewPagerPadding * 2);
		viewPager.setLayoutParams(vpLp);

		// 设置indicator
		indicatorLayout = rootView.findViewById(R.id.ll_dot);
		// Only 0, 1 and 2 are mapped; any other value leaves the layout's own gravity.
		if (indicatorGravity == 0) {
			indicatorLayout.setGravity(Gravity.LEFT);
		} else if (indicatorGravity == 1) {
			indicatorLayout.setGravity(Gravity.CENTER);
		} else if (indicatorGravity == 2) {
			indicatorLayout.setGravity(Gravity.RIGHT);
		}
		// A uniform padding, when given, overrides all four per-side values.
		if (indicatorPadding != NO_VALUE) {
			indicatorLayout.setPadding(indicatorPadding, indicatorPadding , indicatorPadding, indicatorPadding);
		} else {
			indicatorLayout.setPadding(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight, indicatorPaddingBottom);
		}
	}

	/**
	 * 获取数据
	 * @return
	 */
	public List<T> getDatas() {
		return datas;
	}

	/**
	 * 获取viewPager
	 * @return
	 */
	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * 获取像素数据
	 * @param id
	 * @return
	 */
	public int getDimensionPixelOffset2(@DimenRes int id) {
		return context.getResources().getDimensionPixelOffset(id);
	}

	/**
	 * 获取Item数据
	 * @param position
	 * @return
	 */
	public T getItem2(int position) {
		return datas.get(position);
	}

	/**
	 * 更新Indicators
	 */
	public void updateIndicators() {
		// Builds one 40x8 px bar per page and colors the current page's bar with the theme color.
		// getChildAt needs pageCount > 0, which the call from setCurrentItem ensures by requiring
		// more than one page. Each call registers one more PageSelectedListener on the pager.
		if (indicatorLayout.getChildCount() > 0) {
			indicatorLayout.removeAllViews();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(40,8);
		for (int i = 0; i < pageCount; i++) {
			TextView dot = new TextView(this.getContext());
			dot.setBackgroundColor(0xffe9e9e9);
			indicatorLayout.addView(dot,lp);
		}
		indicatorLayout.getChildAt(viewPager.getCurrentItem()).setBackgroundColor(0xffe9e9e9);
		viewPager.addOnPageChangeListener(new PageSelectedListener());
		indicatorLayout.getChildAt(viewPager.getCurrentItem()).setBackgroundColor(getContext().getColor(R.color.hyp_tiny_saas_main_theme));
	}

	/**
	 * 设置当前指针
	 * @param position
	 */
	public void setCurrentItem(int position) {
		// The index is stored so that a later setData selects the same page again.
		selectedPosition = position;
		viewPager.setCurrentItem(position);
		// Indicators appear only when they are enabled and there are at least two pages. Otherwise
		// the bars are cleared and a PageIndexListener keeps currentPage in step, so clicks still
		// get the right offset.
		if (showIndicator && pageCount > 1) {
			indicatorLayout.setVisibility(VISIBLE);
			updateIndicators();
		} else {
			if (indicatorLayout.getChildCount() > 0) {
				indicatorLayout.removeAllViews();
			}
			indicatorLayout.setVisibility(GONE);
			viewPager.addOnPageChangeListener(new PageIndexListener());
		}
	}

	/**
	 * 设置数据
	 * @param datas
	 */
	public void setData(List<T> datas) {
		this.datas = datas;
		// For example, 10 items with pageSize 8 give ceil(1.25) = 2 pages, and an empty list gives
		// 0 pages, so the indicators are hidden.
		pageCount = (int) Math.ceil(datas.size() * 1.0 / pageSize);
		pageViews = new ArrayList();
		// The first page is assumed to be shown until a listener reports otherwise.
		currentPage = FIRST_PAGE;
		for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			GridView grid = new GridView(context);
			// 每个页面设置列数为numColumns
			grid.setNumColumns(numColumns);
			grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// 适配器
			GridPageAdapter gridAdapter = new GridPageAdapter(context, datas, pageIndex, pageSize);

			grid.setAdapter(gridAdapter);
			pageViews.add(grid);
			// 点击事件
			gridAdapter.setOnItemClickListener2(new OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// The adapter reports a position within the page, and this converts it with
					// the current page. For example, position 1 on page 1 with pageSize 8 becomes
					// list index 9.
					position += currentPage * pageSize;
					HomeGridView.this.datas.get(position).onClick2();
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position);
					}
				}
			});
		}
		// 适配器
		IndicatorPagerAdapter vpAdapter = new IndicatorPagerAdapter(pageViews);
		viewPager.setAdapter(vpAdapter);
		// Must run after the adapter is set, so the pager has pages to select and the indicator
		// count matches pageCount.
		setCurrentItem(selectedPosition);
	}

	/**
	 * 设置点击事件
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	/**
	 * view pager适配器
	 */
	class IndicatorPagerAdapter extends PagerAdapter {
		/**
		 * Pages are built ahead of time, so this adapter only attaches and detaches the same
		 * views.
		 */
		private List<View> pageViews;

		public IndicatorPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			if (pageViews == null){
				return 0;
			}
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			// The view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * 适配器
	 * @param <T>
	 */
	class GridPageAdapter<T extends GridItem> extends BaseAdapter {
		private List<T> datas;
		private int pageIndex, pageSize;
		private LayoutInflater inflater;
		private OnItemClickListener itemClickListener;

		public GridPageAdapter(Context context, List<T> datas, int pageIndex, int pageSize) {
			this.inflater = LayoutInflater.from(context);
			this.datas = datas;
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}

		/**
		 * 设置数据
		 * @param datas
		 */
		public void setDatas(List<T> datas) {
			this.datas = datas;
			this.notifyDataSetChanged();
		}

		/**
		 * 点击事件
		 * @param onItemClickListener
		 */
		public void setOnItemClickListener2(OnItemClickListener onItemClickListener) {
			this.itemClickListener = onItemClickListener;
		}

		@Override
		public int getCount() {
			// A full page gives pageSize, otherwise the remainder. With 10 items and pageSize 8,
			// page 0 gives 8 because 10 > 8, and page 1 gives 10 - 8 = 2. With exactly 16 items,
			// page 1 gives 16 - 8 = 8.
			return (datas.size() > (pageIndex + 1) * pageSize) ? pageSize : (datas.size() - (pageIndex * pageSize));
		}

		@Override
		public Object getItem(int position) {
			// Positions are relative to this page, so the page offset is added before reading the
			// shared list.
			return datas.get(position + pageIndex * pageSize);
		}

		@Override
		public long getItemId(int position) {
			return position + pageIndex * pageSize;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			// New views get a holder stored in their tag; recycled views reuse it, so findViewById
			// runs once per view.
			if (convertView == null) {
				convertView = inflater.inflate(itemViewRes, parent, false);
				holder = new ItemViewHolder();
				holder.rootView = convertView;
				holder.iconView = convertView.findViewById(R.id.im_item_icon);
				holder.nameView = convertView.findViewById(R.id.tv_item_name);
				holder.newBadge = convertView.findViewById(R.id.iv_new);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Same offset as getItem: position 2 on page 1 with pageSize 8 reads index 10.
			int datasIndex = position + pageIndex * pageSize;
			if (holder.nameView != null) {
				holder.nameView.setText(datas.get(datasIndex).getName());
			}
			if (holder.iconView != null) {
				datas.get(datasIndex).loadIcon(holder.iconView);
			}
			// newBadge is used without a null check, unlike the name and icon views, so the item
			// layout must contain iv_new.
			if (datas.get(datasIndex).isNew()) {
				holder.newBadge.setVisibility(View.VISIBLE);
			} else {
				holder.newBadge.setVisibility(View.GONE);
			}
			// Runs after the built-in name, icon and badge binding, so the item can change any of
			// them.
			datas.get(datasIndex).bindView(holder.rootView);
			// 设置点击事件
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position);
					}
				}
			});
			return convertView;
		}

		class ItemViewHolder {
			public View rootView;
			public TextView nameView;
			public ImageView iconView, newBadge;
		}
	}

	/**
	 * 当前index的监听器
	 */
	class PageIndexListener extends PageChangeAdapter {
		/**
		 * Used when no indicators are shown, so only the page index needs to be tracked.
		 */
		public void onPageSelected(int index) {
			// 获取当前页数index
			currentPage = index;
		}
	}

	/**
	 * 页数改变事件
	 */
	class PageChangeAdapter implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * 当前页的监听器（需要显示指针的）
	 */
	class PageSelectedListener extends PageChangeAdapter {
		public void onPageSelected(int index) {
			// The previous bar is reset before the new one is highlighted, so currentPage has to
			// be updated last.
			// Listeners added for an earlier page set may still run before the indicators are
			// rebuilt for the new one, which can have fewer bars or none.
			if (index < indicatorLayout.getChildCount()) {
				// currentPage still holds the page being left at this point, so its bar is set
				// back to grey.
				indicatorLayout.getChildAt(currentPage).setBackgroundColor(0xffe9e9e9);
				indicatorLayout.getChildAt(index).setBackgroundColor(getContext().getColor(R.color.hyp_tiny_saas_main_theme));
			}
			currentPage = index;
		}
	}

	/**
	 * Item view数据
	 */
	public interface GridItem {
		/**
		 * 填充view
		 * @param view
		 */
		void bindView(View view);

		/**
		 * 图标
		 * @param iconView
		 */
		void loadIcon(ImageView iconView);

		/**
		 * 点击事件
		 */
		void onClick2();

		/**
		 * 名字
		 * @return
		 */
		String getName();

		/**
		 * 是否为新板块
		 * @return
		 */
		boolean isNew();
	}

	/**
	 * item的点击事件
	 */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
