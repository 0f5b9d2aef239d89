/*
 * Drives text selection on a web page: a magnifier showing an enlarged capture of the page near
 * the finger, an inline copy and search menu, and a popup with copy, cut, paste and delete.
 * attachTo inflates the inline menu into the container and adds the magnifier, both hidden.
 * setHost and setWebViewHolder supply the container size and the web view, which nearly every
 * method then reads. Callers use showSelection, showMagnifierAt, showActionMenu and hideAll as the
 * selection changes. Menu actions work through the system clipboard and the web view's selection
 * calls, and dismissing the popup leaves selection mode.
 */
package com.tencent.qube.view;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.window.ActionPopup;
import com.tencent.qube.window.ActionPopupListener;
import com.tencent.smtt.export.interfaces.IQubeBusiness;

import java.lang.ref.WeakReference;

/**
 * 网页复制功能的主要实现类，包括显示、隐藏放大镜和复制菜单
 */
public class QubeWebSelectionView implements ActionPopupListener {
	/** 菜单数组 */
	private static final int MENU_ITEMS[] = {
		R.string.browser_addressbar_copy, 
		R.string.browser_addressbar_cut, 
		R.string.browser_addressbar_paste, 
		R.string.browser_addressbar_delete 
	};

	/** 放大镜 */
	private QubeWebviewMagnifier magnifier;
	/** 复制菜单 */
	View selectMenu;
	
	/** 容器的host接口 */
	private SelectionHost host;
	
	/** 容器context */
	private Context context;
	/** 是否初始化 */
	private boolean initialized;

	/** web引擎core */
	private WebViewHolder webViewHolder;
	/**
	 * Set by showSelection and read by computeMenuPosition, which returns (0, 0) while either one
	 * is still null.
	 */
	private Rect selectionRect = null; //选中的开始的矩形
	private Rect selectionEndRect = null;
	
	private View copyButton;
	private View searchButton;

	/**
	 * Host-sized screenshot reused by every magnifier update; a new one is made only when it is
	 * null or recycled, not when the host size changes.
	 */
	private Bitmap captureBitmap = null;
    private ActionPopup actionPopup = null;
    private QubeWebViewContainer webContainer = null;
    /**
     * Only showSelection stores these; showActionMenu uses them to place the popup next to the
     * touch.
     */
    private int touchX = 0; //点击菜单的位置（相对容器的坐标）
    private int touchY = 0;
    /**
     * Pixel gap kept between the touch point and the popup edge.
     */
    private static int MENU_MARGIN = 30;
    /**
     * Popup width and height, computed once in the constructor; menuHeight covers all four
     * MENU_ITEMS rows.
     */
    private int menuMoveWidth = 0;
    private int menuHeight = 0;
	
	/** 侦听器 */    
    private PopupWindow.OnDismissListener dismissListener = new DismissHandler(
    		this);
    /**
     * Both listeners are static classes that hold this controller through a WeakReference, so a
     * popup or view keeping a listener does not keep the controller reachable. Once the controller
     * is collected, clicks and dismissals do nothing.
     */
    private View.OnClickListener clickListener = new ClickHandler(this);
	
    /**
     * 每当点击菜单的时候，通过这个handler来处理
     */
	private static class ClickHandler implements View.OnClickListener {
		WeakReference _ref;

		ClickHandler(QubeWebSelectionView view) {
			_ref = new WeakReference(view);
		}

		@Override
		public void onClick(View v) {
			QubeWebSelectionView view = (QubeWebSelectionView) _ref.get();
			if (view != null) {
				view.handleClick(v);
			}
		}
	}
	
	private void handleClick(View v) {
		// Either button needs the current selection text. With no web view or a null selection the
		// click is ignored, and in either case the inline menu is not hidden.
		String text = null;
		if (webViewHolder.webView != null) {
			text = webViewHolder.webView.getSelectionText();
		}
		// webViewHolder itself must already be set, since it is dereferenced without a check.
		if (webViewHolder.webView == null || text == null)
			return;

		switch (v.getId()) {
		case R.id.btn_copy:
			copyText(text);
			break;
		case R.id.btn_search:
			// Search runs only for non-empty text.
			if (!StringUtils.isEmpty(text)) {
				BrowserLauncher.launchSearch(BrowserEngine.getInstance().getAppContext(),
						4, 1, text);
			}
			break;
		}
	}
	
	/** 消除handler */
    private static class DismissHandler implements
    	PopupWindow.OnDismissListener {
    	
	    WeakReference _ref;
	
	    DismissHandler(QubeWebSelectionView view) {
	        _ref = new WeakReference(view);
	    }
		
		public void onDismiss() {
	    	// Any dismissal of the popup ends selection mode through clearSelection.
	    	final QubeWebSelectionView host = (QubeWebSelectionView) _ref.get();
	    	if (host != null) {
	    		host.clearSelection();
	    	}
	    }
	}
    
	private static void copyText(String text) {
		ClipboardManager cmb = (ClipboardManager) BrowserEngine.getInstance().getAppContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// A null text copies an empty string instead.
		cmb.setText((text == null) ? "" : text);
		Toast.makeText(BrowserEngine.getInstance().getAppContext(), R.string.webview_copywords_sucess_info,
				Toast.LENGTH_SHORT).show();
	}

	private static void cutText(String text, WebViewHolder core) {
		// The web view removes the text before it goes on the clipboard; the caller has already
		// ruled out null text.
		core.webView.cutText(text);
		ClipboardManager cmb = (ClipboardManager) BrowserEngine.getInstance().getAppContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(text);
		Toast.makeText(BrowserEngine.getInstance().getAppContext(), R.string.webview_cutywords_sucess_info,
				Toast.LENGTH_SHORT).show();
	}

	public static void pasteText(WebViewHolder core) {
		ClipboardManager cmb = (ClipboardManager) BrowserEngine.getInstance().getAppContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence clipContent = cmb.getText();
		// An empty clipboard pastes an empty string rather than being skipped.
		String pText = (clipContent != null ? clipContent.toString() : "");
		core.webView.pasteText(pText);
		Toast.makeText(BrowserEngine.getInstance().getAppContext(), R.string.webview_pastywords_sucess_info,
				Toast.LENGTH_SHORT).show();
	}

	public QubeWebSelectionView(Context context) {
        this.context = context;
        initialized = false;
        // Menu height is rows times row height; for example, four items at 48 px each give 192 px.
        menuHeight = MENU_ITEMS.length * this.context.getResources().getDimensionPixelSize(R.dimen.webview_longclickmenu_item_height);
        menuMoveWidth = this.context.getResources().getDimensionPixelSize(R.dimen.webview_longclickmenu_item_move_width);
	}

	/** 加询文字选择菜单 */
	public final void attachTo(ViewGroup view) {
        // With a root given, View.inflate returns that root, so v is the container and the menu is
        // looked up inside it.
        final View v = View.inflate(this.context, R.layout.browser_webview_copywords_menu, view);
		magnifier = new QubeWebviewMagnifier(this.context);
		magnifier.setBackgroundDrawable(this.context.getResources().getDrawable(
				R.drawable.browser_webview_copywords_magnifier));

		int h = this.context.getResources().getDimensionPixelSize(R.dimen.magnifier_height);
		int w = context.getResources().getDimensionPixelSize(R.dimen.magnifier_width);
		view.addView(magnifier, new ViewGroup.LayoutParams(w, h));

		selectMenu = v.findViewById(R.id.select_words_menus);

		// 设置不可见
		magnifier.setVisibility(View.GONE);
		selectMenu.setVisibility(View.GONE);
		
		copyButton = selectMenu.findViewById(R.id.btn_copy);
		searchButton = selectMenu.findViewById(R.id.btn_search);
		// A clickable menu consumes taps on its background, so they do not reach the page below.
		selectMenu.setClickable(true);
		
		copyButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		
		// The container passed in must be a QubeWebViewContainer, or this cast throws; it anchors
		// the popup.
		webContainer = (QubeWebViewContainer) view;
		initialized = true;
	}

	public final void setWebViewHolder(WebViewHolder view) {
		this.webViewHolder = view;
	}

	public final void showSelection(Rect startRect, Rect endRect, int x, int y, short handle) {
		// Stored before anything else so a later showActionMenu places the popup at this touch.
		touchX = x;
		touchY = y;
		// Everything below dereferences magnifier and selectMenu, which only attachTo assigns; the
		// host is asked to initialise when attachTo has not run.
		if (!initialized) {
			host.ensureInitialized();
		}

		selectionRect = startRect;
		selectionEndRect = endRect;

		boolean show = true;
		Point mangnifyPoint = new Point();
		// The magnified source point follows the dragged handle. Handle 0 uses the left edge of
		// the start rect and handle 1 the right edge of the end rect, both at the rect's vertical
		// middle. A start rect with top 100 and height 31 gives y = 100 + round(15.5) = 116. Any
		// other handle skips the magnifier.
		switch (handle) {
		case 0: // start
			 mangnifyPoint.x = selectionRect.left;
			 mangnifyPoint.y = selectionRect.top
                     + Math.round(selectionRect.height() / 2.0f);
			break;
		case 1: // end
			 mangnifyPoint.x = selectionEndRect.right;
			 mangnifyPoint.y = selectionEndRect.top
                     + Math.round(selectionEndRect.height() / 2.0f);
			break;
		default:
			show = false;
		}

		// This path never changes the magnifier's visibility, so an update only shows if
		// showMagnifierAt has already made it visible.
		if (show) {
			// The magnifier's top-left is placed one magnifier size up and left of the touch, so
			// it sits above and to the left of the finger.
			Point point = new Point(x - magnifier.getWidth(), y
					- magnifier.getHeight());
			showMagnifier(mangnifyPoint, point);
		}
	}
	
	/** 截取网页内容并在放大镜中显示指定位置 */
    private void showMagnifier(Point touchRonidPos, Point adsorbPos) {
        // The page is drawn into the reused screenshot through the IQubeBusiness interface. When
        // the web view does not offer it, the magnifier gets whatever the bitmap already holds.
        if (captureBitmap == null || captureBitmap.isRecycled()) {
            captureBitmap = MemoryEngine.getInstance().createBitmap(host.getHostWidth(), host.getHostHeight(), Bitmap.Config.RGB_565);
        }
        
		IQubeBusiness wvBusiness = (IQubeBusiness) webViewHolder.webView.queryInterface(IQubeBusiness.class);
		if (wvBusiness != null)
			wvBusiness.getCaptureBitmap(captureBitmap, 0, 0, host.getHostWidth(), host.getHostHeight());
		
		magnifier.setMagnifiedContent(captureBitmap, touchRonidPos);
		positionMagnifier(adsorbPos);
	}
	
	/**
	 * 设置放大镜的位置
	 */
	private void positionMagnifier(Point magniPoint) {
		// The top-left is clamped into the host: with a host 720 px wide and a 200 px magnifier, x
		// = 600 becomes 520 and x = -40 becomes 0. The params are changed in place, with no
		// setLayoutParams call.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magnifier
				.getLayoutParams();

		if (magniPoint.x + magnifier.getWidth() > host.getHostWidth()) {
			layoutParams.leftMargin = host.getHostWidth() - magnifier.getWidth();
		} else if (magniPoint.x < 0) {
			layoutParams.leftMargin = 0;
		} else {
			layoutParams.leftMargin = magniPoint.x;
		}

		if (magniPoint.y + magnifier.getHeight() > host.getHostHeight()) {
			layoutParams.topMargin = host.getHostHeight() - magnifier.getHeight();
		} else if (magniPoint.y < 0) {
			layoutParams.topMargin = 0;
		} else {
			layoutParams.topMargin = magniPoint.y;
		}
	}

	/**
	 * Unlike showSelection, this magnifies the touch point itself, shows the magnifier and hides
	 * the menu. The rects and handle are ignored.
	 */
	public final void showMagnifierAt(Rect startRect, Rect endRect, int x, int y, short handle) {
		if (!initialized) {
			host.ensureInitialized();
		}
		
		// Both the source point and the placement come from the touch itself, with the same
		// up-left offset as showSelection.
		Point magniPoint = new Point(x, y);
		magnifier.setVisibility(View.VISIBLE);
		selectMenu.setVisibility(View.GONE);
		
		Point touchPoint = new Point(x - magnifier.getWidth(), y - magnifier.getHeight());
		showMagnifier(magniPoint, touchPoint);
	}

	public final void onCopyFailed(int x, int y) {
		if (!initialized) {
			host.ensureInitialized();
		}
		Toast.makeText(BrowserEngine.getInstance().getAppContext(),
				R.string.selectcopy_fail, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示文字复制菜单
	 */
	public final void showActionMenu() {
		if (!initialized) {
			host.ensureInitialized();
		}

		// Returns quietly until a web view is attached.
		if (webViewHolder == null || webViewHolder.webView == null) {
			return;
		}
		
		magnifier.setVisibility(View.GONE);
		String imageUrl = webViewHolder.webView.getFocusCandidateText();
		// Status 3 needs non-empty selection text before the inline menu is shown and moved near
		// the selection.
		if (webViewHolder.webView.seletionStatus() == 3) { // 选中状态
			if (webViewHolder.webView.getSelectionText() == null
					|| webViewHolder.webView.getSelectionText().length() == 0)
				return;
			selectMenu.setVisibility(View.VISIBLE);
			Point point = computeMenuPosition();

			moveSelectMenu(point);
		} else {
			// link 的时候，有可能是没有href
			if (webViewHolder.webView.seletionStatus() != 2
					&& webViewHolder.webView.seletionStatus() != 4
					|| StringUtils.isEmpty(imageUrl)) {
				return;
			}
			// Reaching here needs status 2 or 4 and a non-empty focus candidate text. The popup is
			// created once and reused until clearSelection or a menu action drops it.
			if (actionPopup == null) {
				actionPopup = ActionPopup.create(host.getContext(), true);
			}
			actionPopup.setActionListener(this);
            actionPopup.setOnDismissListener(dismissListener);
			actionPopup.setItems(1, MENU_ITEMS, null);

            // showAtLocation with Gravity.CENTER takes offsets from the screen centre, hence the
            // subtracted centres; xy[0] is the vertical offset and xy[1] the horizontal one.
            final int verCenter = ConfigManager.getInstance().getScreenHeight() / 2;
            final int horCenter = ConfigManager.getInstance().getScreenWidth() / 2;
			// Take a 1280 px screen (centre 640), menuHeight 192 and MENU_MARGIN 30. touchY 500 is
			// above 222, so the offset is 500 - 640 - 96 - 30 = -266, and the popup's bottom ends
			// 30 px above the touch. touchY 100 gives 100 - 640 + 96 + 60 = -384, which puts the
			// popup's top 60 px below the touch.
			int xy[] = new int[2];
			
            //如果上面放不下菜单，就放在下面
			if (touchY <= (menuHeight + MENU_MARGIN)) {
           	 	xy[0] = touchY - verCenter + menuHeight / 2 + 2 * MENU_MARGIN;
			} else {
				xy[0] = touchY - verCenter - menuHeight / 2 - MENU_MARGIN;
			}
		 
	 		// Near the left edge the popup starts at the touch; otherwise it ends at the touch.
	 		if (touchX <= menuMoveWidth) {
	 			xy[1] = touchX - horCenter + menuMoveWidth / 2;
	 		} else {
	 			xy[1] = touchX - horCenter - menuMoveWidth / 2;
	 		}
	 		
			actionPopup.setWidth(menuMoveWidth);
			actionPopup.showAtLocation(webContainer, Gravity.CENTER, xy[1], xy[0]);
			// Paste is enabled only while the clipboard holds text.
			updatePasteState();
		}
		
		// moveSelectMenu acts only in status 3, so after the popup branch this just computes a
		// point.
		Point point = computeMenuPosition();
		moveSelectMenu(point);
	}

	/**
	 * 计算文字选择的菜单位置
	 */
	private Point computeMenuPosition() {
		Point menuPoint = null;
		// Without both rects from showSelection the menu goes to (0, 0).
		if (selectionRect != null && selectionEndRect != null) {
			int viewWidth = 0;
			int viewHeight = 0;
			// The menu size is only used for the inline menu; in other states it stays 0. A size
			// of 0 or less, as before the first layout, falls back to dimension resources.
			if (webViewHolder.webView.seletionStatus() == 3) {
				viewWidth = selectMenu.getWidth();
				viewHeight = selectMenu.getHeight();
				
				if (viewWidth <= 0) { //获得的view的宽度、高度不正确
					viewWidth = BrowserEngine.getInstance().getResources().getDimensionPixelOffset(
							R.dimen.select_copye_menuview_width);
				}
				if (viewHeight <= 0) {
					viewHeight = BrowserEngine.getInstance().getResources().getDimensionPixelOffset(
							R.dimen.select_copye_menuview_height);
				}
			}
			Point startPoint = new Point(selectionRect.left, selectionRect.top);
			Point endPoint = new Point(selectionEndRect.right, selectionEndRect.bottom);
			menuPoint = new Point();
			
			// The menu is centred over the midpoint of the start rect's left and the end rect's
			// right, 30 px above the selection. Start left 100, end right 500 and width 200 give x
			// = 300 - 100 = 200.
			menuPoint.x = (startPoint.x + endPoint.x) / 2 - viewWidth / 2;
			menuPoint.y = startPoint.y - viewHeight - 30;

			final int outerMargin = 30;
			final int innerMargin = 5;


			// Off the left edge the menu moves to x = 30; past the right edge it moves to 30 px
			// inside it.
			if (menuPoint.x < 0) {
				menuPoint.x = outerMargin;
			} else if(menuPoint.x + viewWidth > host.getHostWidth()) {
				menuPoint.x = host.getHostWidth() - viewWidth - outerMargin;
			}


			// With room above the selection, the default y stays. Otherwise the menu goes 5 px
			// inside the top of a selection tall enough to hold it, then 30 px below the end rect.
			// When even the end lies above the view, it goes fully off the top at -viewHeight.
			if (startPoint.y > (outerMargin + viewHeight)) {
				// Keep default menuPoint.y
				QubeLog.e("QubeWebSelectionView", "startPoint.y > menuHeight + outerMargin");
			}
			else if( endPoint.y > (viewHeight + innerMargin) && (endPoint.y - startPoint.y) > (viewHeight + 2 * innerMargin )){

				// Inside selection rect
				menuPoint.y = startPoint.y + innerMargin;


				// A selection starting above the view would put the menu off-screen, so it is held
				// at 5 px.
				if(menuPoint.y < 5) { //if the starting point is on the top of the view, make it visible
					menuPoint.y = innerMargin;
				}
			} else if (endPoint.y > 0) {
				menuPoint.y = endPoint.y + outerMargin;
			} else {
				menuPoint.y = -viewHeight;
			}

		}else {
			QubeLog.e("QubeWebSelectionView", "mSelectionRect is null! return (0,0)");
			menuPoint = new Point(0, 0);
		}
		return menuPoint;
	}

	public final void hideSelectMenu() {
		if (!initialized) {
			host.ensureInitialized();
		}
		selectMenu.setVisibility(View.GONE);
	}

	private void moveSelectMenu(Point point) {
		// Only the inline menu of status 3 is moved.
		if (webViewHolder.webView.seletionStatus() == 3) {
			// Before Honeycomb View.setX and setY do not exist, so the menu is moved through
			// margins and the parent is asked to lay out again.
			if (LauncherApp.sLessHoneycomb) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectMenu
						.getLayoutParams();
				layoutParams.leftMargin = point.x;
				layoutParams.topMargin = point.y;
				selectMenu.getParent().requestLayout();
			} else {
				selectMenu.setX(point.x);
				selectMenu.setY(point.y);
			}
		}
	}
	
	public final void resetSelection() {
		if(!initialized) {
			host.ensureInitialized();
		}
		hideAll();
	}

	final void clearSelection() {
		// Leaves the web view's selection mode if it is in it. A showing popup is dismissed and
		// dropped, so the next showActionMenu builds a new one.
		if(webViewHolder.webView != null && webViewHolder.webView.isSelectionMode()) {
			webViewHolder.webView.leaveSelectionMode();
		}
		if (actionPopup != null && actionPopup.isShowing()) {
			actionPopup.dismiss();			
			actionPopup = null;
		}
	}
	
	public final void hideAll() {
		// Does nothing before attachTo has run, since magnifier and selectMenu are still null.
		if (initialized) {
			if (magnifier.getVisibility() == View.VISIBLE)
				magnifier.setVisibility(View.GONE);
			if (selectMenu.getVisibility() == View.VISIBLE)
				selectMenu.setVisibility(View.GONE);

			clearSelection();
		}
	}

	private void updatePasteState() {
		ClipboardManager clipboard = (ClipboardManager) BrowserEngine.getInstance().getAppContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Item index 2 is paste in MENU_ITEMS, so that array's order must stay in step with this
		// index.
		if (clipboard.hasText()) {
			actionPopup.setItemEnabled(2, true);
		} else {
			actionPopup.setItemEnabled(2, false);
		}
	}
	
	@Override
	public final void onMenuItemSelected(int itemId) {
		// itemId is the string resource id from MENU_ITEMS. Every action, paste included, needs
		// non-null selection text.
		if (webViewHolder.webView == null) {
			return;
		}
		String selectedText = webViewHolder.webView.getSelectionText();
		if (selectedText == null) {
			return;
		}

		switch (itemId) {
		case R.string.browser_addressbar_copy: {
			copyText(selectedText);
			break;
		}
		case R.string.browser_addressbar_paste: {
			pasteText(webViewHolder);
			break;
		}
		case R.string.browser_addressbar_cut: {
			cutText(selectedText, webViewHolder);
			break;
		}
		case R.string.browser_addressbar_delete: {
			// Delete uses the web view's cut without touching the clipboard.
			webViewHolder.webView.cutText(selectedText);
			break;
		}
		default:
			// An unknown id returns without dismissing the popup.
			return;
		}

		// After a handled action the popup is dismissed and dropped, so the next showActionMenu
		// creates a new one.
		if (actionPopup != null) {
			actionPopup.dismiss();
			actionPopup = null;			
		}		
	}
	
	public final void setHost(SelectionHost host) {
		this.host = host;
	}
}
