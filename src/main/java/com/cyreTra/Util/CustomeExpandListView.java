/*
 * Adds pull-to-refresh and load-more to an expandable list, and replaces group expand and collapse
 * with its own click handling. The header is hidden by giving it a negative top margin equal to
 * its measured height. Touch moves shift that margin, and the state moves from PULL_TO_REFRESH to
 * RELEASE_TO_REFRESH to REFRESHING, where onRefresh is called; the caller must then call
 * onRefreshCompleted to bounce the header away. onScroll attaches or detaches the footer and calls
 * onLoadMore at the bottom, until onLoadMoreCompleted. Row taps go through performItemClick to
 * handleItemClick, which tracks one expanded group and reports changes only for taps near the
 * right edge.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The list registers itself as its own scroll listener in init, so onScroll drives both the fling
 * snapping and the footer and load-more logic.
 */
public class CustomeExpandListView extends ExpandableListView implements AbsListView.OnScrollListener {

	// List state
	private boolean isLoadingMore = false;
	/**
	 * Tracks whether footerContainer is currently attached, so add and remove are never repeated.
	 * It starts true because init adds the footer.
	 */
	private boolean isFooterIncluded = true;

	private LinearLayout footerContainer;
	private RelativeLayout footer;

	// Header (when pull to refresh)
	private LinearLayout headerContainer;
	private TextView tvMessage;
	private RelativeLayout header;
	private TextView hTextLastUpdated;
	private TextView fStatus;
	/**
	 * Last top margin given to the header, and the base for the next move. The value minus the
	 * header height hides it fully, 0 shows it fully, and positive values mean it is pulled past
	 * its full height.
	 */
	private int headerPadding;

	/**
	 * Makes onScrollChanged hide the header only on its first call.
	 */
	private boolean hasResetHeader;
	/**
	 * Once the first visible index plus the visible count reaches this value, onScroll detaches
	 * the footer. At the default 0 that check always passes, so the footer stays off unless a
	 * limit is set.
	 */
	private int limitItems = 0;// Load limit item
	/**
	 * Upper bound applied only inside setLimitItems; changing it later does not re-clamp a limit
	 * that is already stored.
	 */
	private int totalItemAble = 200;// Total items allowed
	/**
	 * onScroll detaches the footer while getCount() minus 2 is below this value.
	 */
	private int itemsOnRefresh = 0;// load limit item on refresh
	private String hLastUpdatedString;
	/**
	 * A single listener instance is reused for every bounce, so its saved height and
	 * animationEndFlg carry over between animations.
	 */
	private HeaderAnimationListener headerAnimationListner = new HeaderAnimationListener();

	private TranslateAnimation bounceAnimation;// Translate animation when scroll

	// User options
	private boolean lockScrollWhileRefreshing;
	/**
	 * Set by resetHeader when a bounce is still running. onAnimationEnd clears it and starts
	 * another bounce after BOUNCE_ANIMATION_DELAY.
	 */
	private boolean bounceBackHeader;


	// Listeners
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	// Constant properties
	private static final float BOUNCE_OVERSHOOT_TENSION = 1.4f;
	/**
	 * Downward finger moves are divided by this value: a 16 px drag moves the header margin by 10
	 * px.
	 */
	private static final float PULL_RESISTANCE = 1.6f;
	private static final int DEFAULT_TOTAL_ITEM = 200;
	private static final int BOUNCE_ANIMATION_DURATION = 700;
	private static final int BOUNCE_ANIMATION_DELAY = 150;
	/**
	 * Once the header margin is above this many pixels and the finger keeps moving down, the event
	 * goes straight to super and the margin stops growing.
	 */
	private static final int MAX_DISTANCE_TO_TOP = 64;

	// Header
	private static int measuredHeaderHeight;
	private enum State
	{
		/**
		 * LOADING is set directly by callLoadMore without going through setState. While it holds,
		 * a pull moves the header but cannot reach RELEASE_TO_REFRESH.
		 */
		PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, LOADING
	};

	private State state;

	// Global reference objects
	private boolean scrollbarEnabled;

	// operators
	private float previousY;

	/**
	 * Recomputed on every touch: true only when x falls in the rightmost 80 px. For a width of
	 * 1080, that means x from 1000 upward.
	 */
	private boolean canClickListView;

	/**
	 * Last value from onScrollStateChanged. onScroll uses it to snap flings and to skip load-more
	 * while idle (0).
	 */
	private int currentScrollState;
	/**
	 * The list's layout height, read at the start of each touch event and written back to the
	 * local params during ACTION_MOVE.
	 */
	private int height;
	ViewGroup.LayoutParams lp;

	public interface OnRefreshListener
	{
		public void onRefresh();
	}

	public interface OnLoadMoreListener
	{
		public void onLoadMore();
	}

	public CustomeExpandListView(Context context) {
		super(context);
		init();
	}

	public CustomeExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomeExpandListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/*
	 * Set listeners
	 */

	public void setOnRefreshListener(OnRefreshListener onRefreshListener)
	{
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener)
	{
		this.onLoadMoreListener = onLoadMoreListener;
	}

	// Public methods
	public boolean isRefreshing()
	{
		return (state == State.REFRESHING);
	}

	/**
	 * Clamps to totalItemAble: with 200 allowed, a request for 250 stores 200. Negative values are
	 * kept, and they switch off the limit check in onScroll.
	 */
	public void setLimitItems(int limitItems) {
		this.limitItems = limitItems;
		if (this.limitItems > this.totalItemAble) {
			this.limitItems = this.totalItemAble;
		}
	}

	public void setTotalAble(int totalAble) {
		this.totalItemAble = totalAble;
	}
	public void setRefreshItems(int amountItemsToRefresh)
	{
		itemsOnRefresh = amountItemsToRefresh;
	}
	/**
	 * When false, a pull made during REFRESHING is clamped so the header margin never goes above
	 * 0.
	 */
	public void setLockScrollWhileRefreshing(boolean lockScrollWhileRefreshing)
	{
		this.lockScrollWhileRefreshing = lockScrollWhileRefreshing;
	}

	/**
	 * The caller must call this after onRefresh finishes. Until then the state stays REFRESHING,
	 * which blocks load-more and fling snapping.
	 */
	public void onRefreshCompleted()
	{
		String k = getLastUpdatedDateTime();
		setLastUpdated(this.hLastUpdatedString + " : " + k);
		state = State.PULL_TO_REFRESH;
		resetHeader();
	}
	public void onRefreshCompleted(Date date)
	{
		String k = getLastUpdatedDateTime();
		setLastUpdated(this.hLastUpdatedString + " : " + k);
		onRefreshCompleted();
	}

	/**
	 * Clearing isLoadingMore lets onScroll fire onLoadMore again; the footer text goes back to its
	 * idle string.
	 */
	public void onLoadMoreCompleted()
	{
		MyLog.d("*", "onLoadMoreCompleted");
		state = State.PULL_TO_REFRESH;
		isLoadingMore = false;
		resetFooter();
	}

	/**
	 * The header and footer text views must be found before resetFooter, setLastUpdated and
	 * setState write to them. The layout listener hides the header once it has a real height.
	 */
	private void init()
	{
		setVerticalFadingEdgeEnabled(false);

		// Initialize Header

		headerContainer = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.common_loadlist_header, null);
		header = (RelativeLayout) headerContainer.findViewById(R.id.rl_header);
		hTextLastUpdated = (TextView) header.findViewById(R.id.tvLastUpdated);
		tvMessage = (TextView) header.findViewById(R.id.tvMessage);
		this.hLastUpdatedString = String.format(this.getResources().getString(R.string.last_update));

		// Initialize Footer
		footerContainer = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.common_loadlist_footer, null);
		footer = (RelativeLayout) footerContainer.findViewById(R.id.rl_footer);
		fStatus = (TextView) footer.findViewById(R.id.tvFooterStatus);
		addFooterView(footerContainer);
		resetFooter();
		addHeaderView(headerContainer);


		setLastUpdated(hLastUpdatedString + " : " + getLastUpdatedDateTime());
		setState(State.PULL_TO_REFRESH);
		// Saved so the bounce animation can hide the scrollbar and restore it only if it was on
		// before.
		scrollbarEnabled = isVerticalScrollBarEnabled();

		ViewTreeObserver vto = header.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new CustomerOnGlobalLayoutListener());
		super.setOnItemClickListener(new CustomerOnItemClickListener());
		super.setOnScrollListener(this);

	}

	/**
	 * Moves the header by changing its top margin and records the value that onTouchEvent builds
	 * on. Each call also sets the list's own top margin to 2 px.
	 */
	private void setHeaderPadding(int padding)
	{
		headerPadding = padding;
		MarginLayoutParams mlp = (MarginLayoutParams) header.getLayoutParams();
		if (mlp != null)
		{
			mlp.setMargins(0, padding, 0, 0);
			header.setLayoutParams(mlp);
		}
		MarginLayoutParams mlp2 = (MarginLayoutParams) this.getLayoutParams();
		if (mlp2 != null)
		{
			mlp2.setMargins(0, 2, 0, 0);
			this.setLayoutParams(mlp2);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{


		ViewGroup.LayoutParams lp = this.getLayoutParams();
		height = lp.height;


		int x = (int) event.getX();
		if ( x< (this.getWidth() - 80)){
			canClickListView = false;
		}else{
			canClickListView = true;
		}

		switch (event.getAction())
		{
			// When the user releases their finger or the parent view wants to
			// steal away the list's touch event
			case MotionEvent.ACTION_UP:

				// A release at the top while in RELEASE_TO_REFRESH starts the refresh and bounces
				// the header to its visible spot. A release after scrolling away drops back and
				// hides the header. Any other tracked release goes through resetHeader.
				if (previousY != -1	&& state == State.RELEASE_TO_REFRESH && getFirstVisiblePosition() == 0)
				{
					setState(State.REFRESHING);
					bounceBackHeader();
				}else if (previousY != -1 && state == State.RELEASE_TO_REFRESH && getFirstVisiblePosition()>0) {
					setState(State.PULL_TO_REFRESH);
					bounceBackHeader();
				}else if (previousY != -1
						&& (state == State.PULL_TO_REFRESH || getFirstVisiblePosition() == 0))
				{
					resetHeader();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// A previousY of -1 means no pull is being tracked, because the list was not at
				// its top.
				if (getFirstVisiblePosition() == 0) {
					previousY = event.getY();
				} else previousY = -1;
				break;

			case MotionEvent.ACTION_MOVE:

				float y = event.getY();
				// Starts tracking partway through a gesture once the list has scrolled back to its
				// top.
				if (previousY == -1 && getFirstVisiblePosition() == 0) {
					previousY = y;
				}
				float diff = y - previousY;

				if (previousY != -1 || (getFirstVisiblePosition() == 0 && diff > 10)) {

					float k = diff;

					// Only downward moves are damped; upward moves apply one to one, so the header
					// retracts at finger speed.
					if (diff > 0)
					{
						diff /= PULL_RESISTANCE;
					}

					previousY = y;
					// Calculate the padding to apply, we divide by 1.6 to
					// simulate a more resistant effect during pull.
					lp.height =  height;
					// With a 120 px header at -120 and a 32 px drag, 32 / 1.6 = 20 gives -100. The
					// lower bound keeps the header from going above fully hidden.
					int newHeaderPadding = Math.max(headerPadding + Math.round(diff), -header.getHeight());

					// While refreshing without scroll lock, keep the header
					// from being pulled further down.
					if (!lockScrollWhileRefreshing && state == State.REFRESHING && newHeaderPadding > 0)
					{
						newHeaderPadding = 0;
					}
					// 親viewにイベントを渡す
					if(headerPadding > MAX_DISTANCE_TO_TOP && k > 0){
						return super.onTouchEvent(event);
					}

					// Apply the padding to the header
					setHeaderPadding(newHeaderPadding);

					// Let the user know that he just leaded to release
					if (state == State.PULL_TO_REFRESH && headerPadding > 0)
					{
						setState(State.RELEASE_TO_REFRESH);
					}
					// Return back to "pull to refresh" state
					else if (state == State.RELEASE_TO_REFRESH && headerPadding <= 0)
					{
						setState(State.PULL_TO_REFRESH);
					}
				}
				break;

		}

		// Fire the event normally
		return super.onTouchEvent(event);
	}
	/**
	 * Runs the bounce animation on the header.
	 */
	private void bounceBackHeader() {

		// While refreshing, the list moves up only by the container height minus the header
		// height, so the header stays visible. Otherwise the whole container scrolls out.
		int yTranslate = state == State.REFRESHING ? -(headerContainer.getHeight() - header.getHeight()) : -headerContainer.getHeight();
		bounceAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0,TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, 0,TranslateAnimation.ABSOLUTE, yTranslate);

		bounceAnimation.setDuration(BOUNCE_ANIMATION_DURATION);
		bounceAnimation.setFillEnabled(true);
		// With fillBefore on and fillAfter off, the list snaps back at the end, where
		// onAnimationEnd applies the final margin.
		bounceAnimation.setFillAfter(false);
		bounceAnimation.setFillBefore(true);
		bounceAnimation.setInterpolator(new OvershootInterpolator(BOUNCE_OVERSHOOT_TENSION));
		bounceAnimation.setAnimationListener(headerAnimationListner);

		startAnimation(bounceAnimation);
	}
	private String getLastUpdatedDateTime(){

		Date date = new Date();
		// Uses a 12-hour clock with an AM/PM marker in the default locale.
		String format = "MM/dd/yyyy hh:mm a";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String currentDateTime = sdf.format(date);
		return currentDateTime;
	}
	private void resetFooter(){
		this.fStatus.setText(R.string.read_more);
	}
	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			this.hTextLastUpdated.setText(lastUpdated);
		}
	}
	private void resetHeader()
	{
		// A bounce happens only if the header is not already fully hidden and the list is at its
		// top. If a bounce is still running, it is queued through the flag.
		if (headerPadding != -header.getHeight() && getFirstVisiblePosition() <= 0)
		{
			// If the header has loaded enough to be fully seen, reset its
			// default position.
			if (getAnimation() != null && !getAnimation().hasEnded())
			{
				bounceBackHeader = true;
			}
			else
			{
				bounceBackHeader();
			}
		}
		else
		{
			setState(State.PULL_TO_REFRESH);
		}
	}



	/**
	 * Only the message text changes; LOADING leaves the text as it was.
	 */
	private void setHeaderBacground(State st)
	{
		if (st == State.PULL_TO_REFRESH)
		{
			tvMessage.setText("Pull down to refresh");
		}
		else if (st == State.RELEASE_TO_REFRESH)
		{
			tvMessage.setText("Release to refresh");
		}
		else if (st == State.REFRESHING)
		{
			tvMessage.setText("Refreshing ...");
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	private void setState(State state)
	{
		this.state = state;
		switch (state)
		{
			case REFRESHING:
				setHeaderBacground(State.REFRESHING);

				// onRefresh is called synchronously here, so a refresh listener must be registered
				// before a pull can be released.
				onRefreshListener.onRefresh();
				break;

			case PULL_TO_REFRESH:
				setHeaderBacground(State.PULL_TO_REFRESH);
				break;

			case RELEASE_TO_REFRESH:
				setHeaderBacground(State.RELEASE_TO_REFRESH);
				break;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// Fallback hide on the first scroll, using measuredHeaderHeight. That field is static, so
		// every instance shares it.
		if (!hasResetHeader)
		{
			if (measuredHeaderHeight > 0 && state != State.REFRESHING)
			{
				setHeaderPadding(-measuredHeaderHeight);
			}
			hasResetHeader = true;
		}
	}

	/**
	 * Waits for layout so header.getHeight() is real. It unregisters after its first call whether
	 * or not a height was found.
	 */
	private class CustomerOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout()
		{
			int initialHeaderHeight = header.getHeight();
			if (initialHeaderHeight > 0)
			{
				measuredHeaderHeight = initialHeaderHeight;
				if (measuredHeaderHeight > 0 && state != State.REFRESHING)
				{
					setHeaderPadding(-measuredHeaderHeight);
				}
			}
			getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		currentScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// When scrolling down, the index of the first visible element
		// increases.

		if (currentScrollState == OnScrollListener.SCROLL_STATE_FLING && firstVisibleItem == 0
				&& state != State.REFRESHING)
		{
			setSelection(1);
		}
		// Enable or disable load more according to visible items
		if (onLoadMoreListener != null && totalItemCount > 0){
			// This rule and the limit rule below both run, and the later one decides the final
			// footer state.
			if (getCount() - 2  < itemsOnRefresh){
				if (isFooterIncluded) {
					removeFooterView(footerContainer);
					isFooterIncluded = false;
				}
			}else {
				if (!isFooterIncluded) {
					addFooterView(footerContainer);
					isFooterIncluded = true;
				}
			}
			// With a limit of 20, first index 12 plus 8 visible rows gives 20, so the footer is
			// detached.
			if (this.limitItems >= 0 && (visibleItemCount + firstVisibleItem) >= this.limitItems) {
				if (isFooterIncluded) {
					removeFooterView(footerContainer);
					isFooterIncluded = false;
				}
			}else{
				if (!isFooterIncluded) {
					addFooterView(footerContainer);
					isFooterIncluded = true;
				}
			}

			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
			// Fires only when the last row is visible, the list is not idle, and the footer's
			// bottom lines up with the list's bottom edge. isLoadingMore blocks repeat calls until
			// onLoadMoreCompleted.
			if (!isLoadingMore && loadMore && isFooterIncluded && state != State.REFRESHING && currentScrollState != 0 && view.getHeight() == footerContainer.getBottom())
			{
				isLoadingMore = true;
				callLoadMore();
			}
		}
	}

	private void callLoadMore()
	{
		if (onLoadMoreListener != null)
		{
			// Sets LOADING directly, calls the listener, then shows the reading text.
			state = State.LOADING;
			onLoadMoreListener.onLoadMore();
			this.fStatus.setText(R.string.reading);
		}
	}

	private class CustomerOnItemClickListener implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			if (onItemClickListener != null)
			{
				onItemClickListener.onItemClick(adapterView, view, position, id);
			}
		}
	}


	private class HeaderAnimationListener implements Animation.AnimationListener
	{
		private int height;
		private State stateAtAnimationStart;
		/**
		 * Stays true between animations, so onAnimationStart saves the real height and not the
		 * enlarged height from an animation still in progress.
		 */
		private boolean animationEndFlg = true;

		@Override
		public void onAnimationEnd(Animation animation)
		{
			// When the animation is over, restore the original position of the
			// list and set back its height.
			setHeaderPadding(stateAtAnimationStart == State.REFRESHING ? 0 : -header.getHeight());

			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = height;
			setLayoutParams(lp);

			if (scrollbarEnabled)
			{
				setVerticalScrollBarEnabled(true);
			}

			// If bounceBackHeader was notified of a pending bounce back request,
			// launch it now.
			if (bounceBackHeader)
			{
				bounceBackHeader = false;
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						bounceBackHeader();
					}
				}, BOUNCE_ANIMATION_DELAY);
			}
			else if (stateAtAnimationStart != State.REFRESHING)
			{
				setState(State.PULL_TO_REFRESH);
			}
			animationEndFlg = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
			stateAtAnimationStart = state;

			// Prepare the list so that it looks smooth while performing the
			// translation animation.
			ViewGroup.LayoutParams lp = getLayoutParams();
			if(animationEndFlg){
				this.height = lp.height;
			}
			// Grows the list by the header container's height so no gap shows below it during the
			// upward translation.
			lp.height = getHeight() + headerContainer.getHeight();
			setLayoutParams(lp);

			if (scrollbarEnabled)
			{
				setVerticalScrollBarEnabled(false);
			}
			animationEndFlg = false;
		}
	}

	// Expandble listview
	private boolean isExpand;
	/** id position */
	private int Pos = -1;

	/**
	 * Receives clicks from CustomerOnItemClickListener; clicks are forwarded only while it is
	 * non-null.
	 */
	private AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Hands a row tap to handleItemClick below, as ExpandableListView.performItemClick did on systems
	 * that let another package override its package-private handleItemClick.
	 */
	@Override
	public boolean performItemClick(View v, int position, long id) {
		// Header and footer rows keep the default handling. Data rows are shifted by the header
		// count: with one header, position 3 becomes 2.
		if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount())
			return super.performItemClick(v, position, id);
		return handleItemClick(v, position - getHeaderViewsCount(), id);
	}

	/**
	 * Keeps at most one group marked expanded, in Pos and isExpand, and returns isExpand. The
	 * listeners fire and the state changes only when canClickListView is true, so a tap outside
	 * the right edge returns the old value.
	 */
	boolean  handleItemClick(View v, int position, long id) {

		// adjust reported index for positions after the expanded group
		if (isExpand && position > Pos) {
			// With group 2 expanded, a tap reported at 5 is treated as 4.
			position -= 1;
		}
		// returns true when a group is expanded, false when collapsed
		if (Pos == position && isExpand) {
			if (mOnGroupCollapseListener != null && canClickListView) {
				Pos = position;
				isExpand = false;
				mOnGroupCollapseListener.onGroupCollapse(position);
			}
		} else if (Pos == position && !isExpand) {
			if (mOnGroupExpandListener != null && canClickListView) {
				isExpand = true;
				Pos = position;
				mOnGroupExpandListener.onGroupExpand(position);
			}
		} else if (Pos != position && isExpand) {
			if (mOnGroupCollapseListener != null && canClickListView) {
				mOnGroupCollapseListener.onGroupCollapse(Pos);
			}

			if (mOnGroupExpandListener != null && canClickListView) {
				isExpand = true;
				Pos = position;
				mOnGroupExpandListener.onGroupExpand(position);
			}
		} else if (Pos != position && !isExpand) {
			if (mOnGroupExpandListener != null && canClickListView) {
				isExpand = true;
				Pos = position;
				mOnGroupExpandListener.onGroupExpand(position);
			}
		}
		return isExpand;
	}

	/**
	 * Marks a group expanded without calling any listener, so the next tap on it collapses it.
	 */
	public void setPositionExpandFirst(int position) {
		this.Pos = position;
		this.isExpand = true;
	}

	private OnGroupExpandListener mOnGroupExpandListener;
	private OnGroupCollapseListener mOnGroupCollapseListener;


	public interface OnGroupExpandListener {
		void onGroupExpand(int groupPosition);
	}

	public interface OnGroupCollapseListener {
		void onGroupCollapse(int groupPosition);
	}

	public void setOnGroupCollapseListener(OnGroupCollapseListener onGroupCollapseListener) {
		this.mOnGroupCollapseListener = onGroupCollapseListener;
	}

	public void setOnGroupExpandListener(OnGroupExpandListener onGroupExpandListener) {
		this.mOnGroupExpandListener = onGroupExpandListener;
	}
}
