/*
 * Manages page navigation inside one activity as a set of back stacks, one per category, each
 * holding ControlCenterView entries whose contents a panel helper attaches to the window. Pages
 * are created through ContentCreator by id. Showing a page suspends or destroys the current top,
 * pushes the new entry and schedules its attach 10 ms later. Going back pops entries, rebuilds
 * those marked FLAG_new and swaps in a rotated content when the screen orientation has changed.
 * mCategory selects the stack every method works on, and finish drops all stacks, so afterwards
 * every navigation call returns early.
 */
package com.nd.commplatform.controlcenter;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.HashMap;
import java.util.Stack;

public class NDControlCenter {
    private static final String TAG = "NDControlCenter";

    protected NdPlatformPanelHelper mHelper;

    protected Stack<ControlCenterView> mDefaultStack;
    /**
     * Maps a category id to the page id shown when that category's stack is empty.
     */
    protected HashMap<Integer, Integer> mCategories;
    /**
     * Maps a category id to its own back stack; unknown categories fall back to mDefaultStack.
     */
    protected HashMap<Integer, Stack<ControlCenterView>> mCategoryMap;

    protected Activity mContext;
    protected int mCategory = -1;

    public NDControlCenter(Activity aContext, NdPlatformPanelHelper aHelper) {
        mContext = aContext;
        mHelper = aHelper;

        mCategories = new HashMap<Integer, Integer>();
        mCategoryMap = new HashMap<Integer, Stack<ControlCenterView>>();
        mDefaultStack = new Stack<ControlCenterView>();
    }

    public NdPlatformPanelHelper getHelper() {
        return mHelper;
    }

    public Activity getContext() {
        return mContext;
    }

    public void onConfigurationChanged(Configuration aNewConfig) {
        // The config argument is ignored; only the measured screen shape matters, via changeView.
        Stack<ControlCenterView> stack = getStack(mCategory);
        if (stack == null || stack.size() <= 0) {
            return;
        }
        ControlCenterView center = stack.peek();
        ControlCenterView temp = changeView(center);
        // changeView returns the same entry when the orientation is unchanged or the content
        // reuses itself, so nothing is reattached then.
        if (temp != center) {
            showView(temp, -1, false, 0);
        }
    }

    public void onLoginStatusChanged(boolean aIsLogin) {
        // Reuses the orientation path to refresh the top page; aIsLogin is not read.
        onConfigurationChanged(null);
    }

    public void addCategory(int aCategory, int aViewId) {
        mCategories.put(aCategory, aViewId);
        // Registering a category again replaces its stack with an empty one, dropping entries
        // without detaching them.
        mCategoryMap.put(aCategory, new Stack<ControlCenterView>());
    }

    public int index(NdFrameInnerContent aContent) {
        Stack<ControlCenterView> stack = getStack(mCategory);
        if (stack == null) {
            return -1;
        }
        for (int i = 0; i < stack.size(); ++i) {
            // Compares by identity and counts from the bottom, so 0 is the oldest entry.
            if (stack.elementAt(i).mContent == aContent) {
                return i;
            }
        }
        return -1;
    }

    public NdFrameInnerContent peek() {
        Stack<ControlCenterView> stack = getStack(mCategory);
        return (stack == null || stack.isEmpty()) ? null : stack.peek().getContent();
    }

    public ControlCenterView getView(int aViewId) {
        Stack<ControlCenterView> viewStack = getStack(mCategory);
        if (viewStack == null) {
            return null;
        }
        int size = viewStack.size();
        // Returns the first match from the bottom when several entries share the id.
        for (int i = 0; i < size; ++i) {
            if (viewStack.elementAt(i).getId() == aViewId) {
                return viewStack.elementAt(i);
            }
        }
        return null;
    }

    public ControlCenterView removeView(int aViewId) {
        Stack<ControlCenterView> viewStack = getStack(mCategory);
        if (viewStack == null) {
            return null;
        }
        // Removing the top goes through showPreView(false) so the page below is shown; if the top
        // is the only entry, nothing is popped but it is still returned.
        if (!viewStack.isEmpty() && viewStack.peek().getId() == aViewId) {
            ControlCenterView view = viewStack.peek();
            showPreView(false);
            return view;
        }

        int size = viewStack.size();
        for (int i = 0; i < size; i++) {
            if (viewStack.elementAt(i).getId() == aViewId) {
                // Entries below the top are dropped without detach and without showing anything.
                return viewStack.remove(i);
            }
        }
        return null;
    }

    public void clearView() {
        Stack<ControlCenterView> viewStack = getStack(mCategory);
        if (viewStack == null) {
            return;
        }
        if (viewStack.size() <= 1) {
            return;
        }
        ControlCenterView top = viewStack.peek();
        // Walks down from the top so removals do not shift unvisited indices. Entries sharing the
        // top's id survive, e.g. [A, B, A] becomes [A, A].
        for (int i = viewStack.size() - 1; i >= 0; i--) {
            if (viewStack.elementAt(i).getId() != top.getId()) {
                viewStack.remove(i);
            }
        }
    }

    public void setCategory(int aCategory, int aId) {
        mCategory = aCategory;
        setView(aId);
    }

    public void showCategory(int aCategory) {
        int oldCategory = mCategory;
        // mCategory is updated before the comparison, so asking for the current category is a
        // no-op.
        mCategory = aCategory;
        if (oldCategory == aCategory) {
            return;
        }
        Stack<ControlCenterView> stack = getStack(mCategory);
        if (stack == null || stack.isEmpty()) {
            // aCategory must be registered with addCategory; otherwise get returns null and
            // unboxing it to int throws.
            setView(mCategories.get(aCategory));
            return;
        }
        showView(changeView(stack.peek()), -1, false, 0);

    }

    public int getCategory() {
        return mCategory;
    }

    public void setView(int aViewId) {
        Stack<ControlCenterView> viewStack = getStack(mCategory);
        if (viewStack == null) {
            return;
        }
        // The new page is created before anything is popped, so a failed creation leaves the stack
        // untouched.
        ControlCenterView view = createView(aViewId);
        if (view == null) {
            return;
        }
        int leftId = -1;
        // Every entry is popped and destroyed, and leftId ends as the bottom entry's id, e.g. [A,
        // B, C] gives A.
        while (!viewStack.isEmpty()) {
            ControlCenterView temp = viewStack.pop();
            leftId = temp.getId();
            temp.getContent().detach(1);
        }
        viewStack.clear();
        viewStack.push(view);
        showView(view, leftId, true, 0);
    }

    public void showView(int aViewId) {
        showView(aViewId, true);
    }

    public void showView(int aCategory, int aViewId, boolean aIsNew) {
        mCategory = aCategory;
        showView(aViewId, aIsNew);
    }

    public void showView(int aViewId, boolean aIsNew) {
        Stack<ControlCenterView> viewStack = getStack(mCategory);
        if (viewStack == null) {
            return;
        }
        ControlCenterView view = getView(aViewId);
        // Four cases follow: the page is not on the stack, the page allows multiple instances, the
        // page is already on top, or the page is lower in the stack.
        int leftId = -1;
        if (view == null) {
            ControlCenterView temp = createView(aViewId);
            // 创建失败，不做处理
            if (temp == null) {
                return;
            }

            // 刷新viewStack栈顶元素的状态为离屏
            if (!viewStack.isEmpty()) {
                // With aIsNew the old top stays below the new page and is detached with 0;
                // otherwise it is popped and detached with 1.
                ControlCenterView top = aIsNew ? viewStack.peek() : viewStack.pop();
                leftId = top.getId();
                top.getContent().detach(aIsNew ? 0 : 1);
            }

            // 将当前show的view放入viewStack
            viewStack.push(temp);
            showView(temp, leftId, true, 0);
        }
        else if ((view.getFlag() & ControlCenterView.FLAG_Multi_instance) != 0) {
            // Since every entry starts with FLAG_Multi_instance, an existing id normally lands
            // here and another instance is pushed, even when the same id is already on top.
            ControlCenterView top = aIsNew ? viewStack.peek() : viewStack.pop();
            int topId = top.getId();
            top.getContent().detach(aIsNew ? 0 : 1);

            ControlCenterView temp = createView(aViewId);
            viewStack.push(temp);
            showView(temp, topId, true, 0);
        }
        else if (aViewId == viewStack.peek().getId()) {
            // The top already shows this page, so it is rebuilt only when FLAG_new is set;
            // otherwise nothing happens.
            if ((view.getFlag() & ControlCenterView.FLAG_new) != 0) {
                // 重新创建一个新的
                ControlCenterView temp = createView(aViewId);
                // 将原来的destroy
                ControlCenterView top = viewStack.pop();
                top.getContent().detach(1);
                viewStack.push(temp);
                showView(temp, -1, true, 0);
            }
        }
        else {
            // Lifts the entry out of the middle of the stack so it can be pushed back on top.
            ControlCenterView temp = removeView(aViewId);
            if ((temp.getFlag() & ControlCenterView.FLAG_new) != 0) {
                // 重新创建一个新的
                temp = createView(aViewId);
            }

            // 刷新viewStack栈顶元素的状态为离屏
            if (!viewStack.isEmpty()) {
                ControlCenterView top = aIsNew ? viewStack.peek() : viewStack.pop();
                leftId = top.getId();
                top.getContent().detach(aIsNew ? 0 : 1);
            }

            // 将当前show的view放入viewStack
            viewStack.push(temp);
            // A moved entry keeps its content and is attached as new only when FLAG_new caused a
            // rebuild.
            showView(temp, leftId, (temp.getFlag() & ControlCenterView.FLAG_new) != 0, 0);
        }
    }

    public void showPreView() {
        showPreView(true);
    }

    public void showPreView(boolean aFinish) {
        Stack<ControlCenterView> viewStack = getStack(mCategory);
        if (viewStack == null) {
            return;
        }
        // With one entry or none there is nothing to go back to, and the whole activity finishes
        // only when aFinish is true.
        if (viewStack.size() <= 1) {
            if (aFinish) {
                finish();
            }
            return;
        }
        // viewStack栈顶元素退出,销毁
        ControlCenterView top = viewStack.pop();
        int id = top.getId();
        top.getContent().detach(1);

        // 恢复viewStack栈顶元素
        ControlCenterView pre = viewStack.peek();
        boolean isNew = (pre.getFlag() & ControlCenterView.FLAG_new) != 0;
        // An entry flagged FLAG_new is replaced by a freshly created content instead of being
        // reshown.
        if (isNew) {
            viewStack.pop();
            ControlCenterView temp = createView(pre.getId());
            viewStack.push(temp);
            pre = viewStack.peek();
        }
        // changeView runs after any rebuild, so the entry shown matches the current orientation.
        showView(changeView(viewStack.peek()), id, isNew, 0);
    }

    public void showPreView(int aViewId) {
        Stack<ControlCenterView> viewStack = getStack(mCategory);
        if (viewStack == null) {
            return;
        }

        // viewStack栈顶元素退出并目标元素之前所有元素,销毁
        boolean isNew = true;
        int leftId = -1;
        ControlCenterView top = null;
        // Pops down to the first entry with aViewId, destroying each popped one. leftId keeps the
        // id of the original top, e.g. [A, B, C] with target A pops C and B and attaches A from C.
        while (!viewStack.isEmpty()) {
            top = viewStack.peek();
            if (leftId == -1) {
                leftId = top.getId();
            }
            if (top.getId() == aViewId) {
                break;
            }
            viewStack.pop().getContent().detach(1);
        }

        // 找不到目标View，直接重新创建之
        if (viewStack.isEmpty()) {
            // When the target is absent, the stack is now empty and setView starts it with a fresh
            // page.
            setView(aViewId);
            return;
        }

        // 恢复viewStack栈顶元素
        top = viewStack.peek();
        if ((top.getFlag() & ControlCenterView.FLAG_new) != 0) {
            viewStack.pop();
            ControlCenterView temp = createView(top.getId());
            viewStack.push(temp);
            top = viewStack.peek();
        }
        else {
            // If the target was already on top nothing is popped, but it is still reattached
            // below.
            isNew = false;
        }

        showView(changeView(viewStack.peek()), leftId, isNew, 0);
    }

    /**
     * For a different category, this pops and detaches the top of aCategory's stack. Nothing is
     * shown.
     */
    public void showCategoryPreView(int aCategory) {
        // For the current category this is the normal back step, which can finish the activity.
        if (aCategory == mCategory) {
            showPreView();
            return;
        }

        // viewStack栈顶元素退出
        Stack<ControlCenterView> viewStack = getStack(aCategory);
        if (viewStack == null || viewStack.size() == 0) {
            return;
        }
        viewStack.pop().getContent().detach(1);
    }

    public void finish() {
        // After this getStack returns null, so every navigation method above returns early; stack
        // entries are dropped without detach.
        if (mCategories != null) {
            mCategories.clear();
        }
        mCategories = null;
        if (mCategoryMap != null) {
            mCategoryMap.clear();
        }
        mCategoryMap = null;
        if (mDefaultStack != null) {
            mDefaultStack.clear();
        }
        mDefaultStack = null;

        // Process results are read before the activity finishes; the account list and the payment
        // workflow are global and are cleared here.
        notifyProcess();
        NDProcessResult.sAccountList = null;
        InternalPayProcess.resetInternalPayWorkflow();
        mContext.finish();
    }

    /**
     * The welcome toast shows only when the PROCESS_LOGIN result is 0 and the PROCESS_REGISTER
     * result is absent. The PROCESS_REGISTER result is cleared whenever a PROCESS_LOGIN result exists.
     */
    private void notifyProcess() {
        if (NDProcessResult.hasResult(NDProcessResult.PROCESS_LOGIN)) {
            if (NDProcessResult.getResult(NDProcessResult.PROCESS_LOGIN) == 0
                    && !NDProcessResult.hasResult(NDProcessResult.PROCESS_REGISTER)) {
                HttpToast.showWelcome(getContext());
            }
            NDProcessResult.removeResult(NDProcessResult.PROCESS_REGISTER);
        }
    }

    protected void showView(final ControlCenterView aView, final int aFromId,
            final boolean isNew,
            int flag) {
        Log.d(TAG, "showView->");
        if (UtilControlView.getContext() == null) {
        	return;
        }
        // Attaching needs the helper's window, whose postDelayed also schedules the attach.
        if (mHelper == null || mHelper.getWindow() == null) {
            return;
        }
        if (aView != null && aView.getContent() != null) {
            mHelper.getWindow().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because state can change during the 10 ms
                    // delay.
                    if (UtilControlView.getContext() == null) {
                        return;
                    }
                    mHelper.attach(aView.getContent(), isNew, aFromId);
                    if (getStack(mCategory) == null) {
                        return;
                    }
                }
            }, 10);
        }
    }

    protected Stack<ControlCenterView> getStack(int aCategory) {
        if (mCategoryMap == null) {
            return mDefaultStack;
        }
        Stack<ControlCenterView> stack = mCategoryMap.get(aCategory);
        // Unknown categories share mDefaultStack; after finish both are null and the result is
        // null.
        return stack == null ? mDefaultStack : stack;
    }

    protected ControlCenterView createView(int aViewId) {
        NdFrameInnerContent temp = ContentCreator.createContent(mContext, aViewId);
        // Only ids handled by ContentCreator produce a view; others yield null.
        if (temp == null) { // 创建失败
            return null;
        }
        return new ControlCenterView(aViewId, temp);
    }

    private ControlCenterView changeView(ControlCenterView aControlCenterView) {
        boolean isPortrait = UtilControlView.screenIsPortrait();
        // XOR is true only when the recorded and current orientations differ, e.g. built portrait
        // (true) and now landscape (false).
        if (aControlCenterView.mContent.getPortrait() ^ isPortrait) {
            NdFrameInnerContent temp = aControlCenterView.mContent.onConfigurationChanged(0);
            // The replacement inherits the old id and the new orientation, so the next check sees
            // no difference.
            temp.setId(aControlCenterView.mContent.getId());
            temp.setPortrait(isPortrait);
            if (temp != aControlCenterView.mContent) {
                Stack<ControlCenterView> viewStack = getStack(mCategory);
                // The new entry takes the old one's position and flags in the current category's
                // stack; an entry not found there is returned unchanged.
                int index = viewStack.indexOf(aControlCenterView);
                if (-1 != index) {
                    viewStack.remove(index);
                    ControlCenterView newView = new ControlCenterView(aControlCenterView.mId, temp);
                    newView.mFlag = aControlCenterView.mFlag;
                    viewStack.add(index, newView);
                    aControlCenterView = newView;
                }
            }
        }
        return aControlCenterView;
    }
}
