/*
 * Shows the passcode screen. A numeric keypad grid appends digits to a PinEntryEditText, and when
 * the PIN is complete its listener hands it to PasscodePresenter.validateCode. The fragment
 * implements IPasscodeView, so the presenter sets the title, sequence, buttons and errors back
 * through it. The view type and allow-password flag come from newInstance's arguments and map to a
 * presenter mode in getPresenterType. Outcomes go to performNextStep during onboarding or to the
 * optional listener otherwise. onAttach must create the presenter before onCreateView binds the
 * views and configures it.
 */
package com.melvizo.youtubekids.passcode.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.onboarding.ui.fragments.BaseOnboardingFragment;
import com.melvizo.youtubekids.passcode.PasscodePresenter;
import com.melvizo.youtubekids.utils.SnackbarUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PasscodeFragment extends BaseOnboardingFragment implements IPasscodeView {

    /**
     * View types differ from the presenter's mode numbers and are translated by getPresenterType.
     */
    public static final int PASSCODE_VIEW_TYPE_ONBOARD = 0;
    public static final int PASSCODE_VIEW_TYPE_UNLOCK = 1;
    public static final int PASSCODE_VIEW_TYPE_NEW_PASSWORD = 2;
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String VIEW_TYPE_KEY = "PasscodeFragment.VIEW_TYPE_KEY";
    private static final String ALLOW_PASSCODE_KEY = "PasscodeFragment.ALLOW_PASSCODE_KEY";

    /**
     * Presenter object.
     */
    private PasscodePresenter mPresenter;

    @BindView(R.id.pin_pad_numbers)
    GridView mKeyPadView;

    @BindView(R.id.pin)
    PinEntryEditText mPinView;

    @BindView(R.id.passcode_area_title)
    TextView mTitleView;

    @BindView(R.id.passcode_sequence)
    TextView mNumberSequenceView;

    @BindView(R.id.set_new_passcode)
    Button mSetPasswordButton;

    @BindView(R.id.dismiss_button)
    Button mDismissButton;

    /**
     * Optional; the callbacks that need it are skipped while it is null.
     */
    @Nullable
    private IPasscodeViewListener mViewListener;
    /**
     * Read from the arguments in onCreateView; unlock is the default when the key is absent.
     */
    private int mFragmentType;
    /**
     * When false, the set-password button stays hidden even in modes where the presenter offers
     * it.
     */
    private boolean mAllowPassword;
    private Unbinder mUnbinder;

    public static PasscodeFragment newInstance(int viewType) {
        return newInstance(viewType, true);
    }

    /**
     * The fragment must be created through this method, because onCreateView reads the arguments
     * without a null check.
     */
    public static PasscodeFragment newInstance(int viewType, boolean allowPassword) {
        PasscodeFragment fragment = new PasscodeFragment();

        Bundle args = new Bundle();
        args.putBoolean(ALLOW_PASSCODE_KEY, allowPassword);
        args.putInt(VIEW_TYPE_KEY, viewType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter needs the context to reach the application's component for injection.
        mPresenter = new PasscodePresenter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_passcode, container, false);
        // Binding must happen first, since keypad setup and the presenter's configure call both
        // use the bound fields.
        mUnbinder = ButterKnife.bind(this, root);

        mFragmentType = getArguments().getInt(VIEW_TYPE_KEY, PASSCODE_VIEW_TYPE_UNLOCK);
        mAllowPassword = getArguments().getBoolean(ALLOW_PASSCODE_KEY, true);

        configureKeyPad(getContext());

        // The library fires this once every PIN box is filled, so validation runs only on a
        // complete entry.
        mPinView.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                mPresenter.validateCode(str, PasscodeFragment.this);
            }
        });

        // Runs last, after mFragmentType is read and the keypad and PIN listener are in place.
        mPresenter.configure(getPresenterType(), this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, which the null checks in the IPasscodeView
        // methods guard against.
        mUnbinder.unbind();
    }

    /**
     * Init the numeric keypad
     */
    private void configureKeyPad(Context ctx) {
        final DisabledItemsAdapter<String> gridViewArrayAdapter = new DisabledItemsAdapter<>
                (ctx, R.layout.keypad_key, R.id.keypad_number
                        , getKeypadNumbers());
        // Indices 9 and 11 are the two blank labels in getKeypadNumbers, so the blank cells cannot
        // be tapped.
        gridViewArrayAdapter.setDisabledPositions(new int[]{9, 11});
        mKeyPadView.setAdapter(gridViewArrayAdapter);

        mKeyPadView.setVerticalScrollBarEnabled(false);
        mKeyPadView.setHorizontalScrollBarEnabled(false);

        mKeyPadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                // The tapped label is trimmed and appended. Tapping position 10 appends the zero
                // string to the current text.
                final String keyName = parent.getAdapter().getItem(position).toString().trim();
                mPinView.setText(mPinView.getText().toString().concat(keyName));
            }
        });

        // Returning true only for ACTION_MOVE consumes drags so the grid does not scroll, while
        // taps still reach the item click listener.
        mKeyPadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
    }

    /**
     * Concatenate valid numeric keypad symbols.
     */
    private String[] getKeypadNumbers() {
        // The order fixes the keypad layout: one to nine, then blank, zero, blank. Changing it
        // would require changing the disabled positions above.
        return new String[]{getString(R.string.num_one)
                , getString(R.string.num_two)
                , getString(R.string.num_three)
                , getString(R.string.num_four)
                , getString(R.string.num_five)
                , getString(R.string.num_six)
                , getString(R.string.num_seven)
                , getString(R.string.num_eight)
                , getString(R.string.num_nine)
                , "" // Disabled key
                , getString(R.string.num_zero)
                , ""}; // Disabled key
    }

    @OnClick(R.id.erase_button)
    public void onDeleteClick(View v) {
        // Removes the last character; an empty field is left untouched. For example, 123 becomes
        // 12.
        CharSequence currentText = mPinView.getText().toString();
        final int textLength = currentText.length();
        if (textLength == 0) {
            return;
        }
        currentText = currentText.subSequence(0, textLength - 1);
        mPinView.setText(currentText.toString());
    }

    @OnClick(R.id.dismiss_button)
    public void onDismissClick(View v) {
        // Dismissal goes through the presenter, which resets the lock code and then calls back
        // dismissView.
        mPresenter.resetFlow(this);
    }

    @Override
    public void dismissView() {
        if (mViewListener != null) {
            mViewListener.passcodeViewShouldDismiss();
        }
    }

    @OnClick(R.id.set_new_passcode)
    public void onSetPasswordClick(View v) {
        mPresenter.createPassword(this);
    }

    //region Listener Callbacks

    @Override
    public void showPasscodeSequence(@Nullable String sequence) {
        if (mNumberSequenceView != null) {
            mNumberSequenceView.setText(sequence);
        }
    }

    @Override
    public void setPasscodeTitle(@StringRes int titleRes) {
        if (mTitleView != null) {
            mTitleView.setText(titleRes);
        }
    }

    @Override
    public void setCanCreatePassword(boolean canCreatePassword) {
        if (mSetPasswordButton != null) {
            // The button shows only when the presenter allows it and this fragment was created
            // with allowPassword true.
            mSetPasswordButton.setVisibility(canCreatePassword && mAllowPassword ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCanDismmiss(boolean canDismiss) {
        if (mDismissButton != null) {
            mDismissButton.setVisibility(canDismiss ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void clearPasscode() {
        if (mPinView != null) {
            mPinView.setText("");
        }
    }

    @Override
    public void showPasscodeValid() {
        // Onboarding advances through the base class's performNextStep; other types notify the
        // listener if one is set.
        if (mFragmentType == PASSCODE_VIEW_TYPE_ONBOARD) {
            performNextStep(mPinView);
        } else if (mViewListener != null) {
            mViewListener.passcodeValidated();
        }
    }

    @Override
    public void showErrorMessage(@StringRes int messageRes) {
        // The fragment must be attached, since the message text is resolved through the activity.
        Activity act = getActivity();
        SnackbarUtils.showSimpleSnackbar(act, act.getText(messageRes).toString());
    }

    @Override
    public boolean isStepCompleted() {
        // Lets the onboarding base class ask whether the current entry completes the step.
        return mPresenter.flowFinished(mPinView.getText());
    }

    public void setViewListener(IPasscodeViewListener viewListener) {
        mViewListener = viewListener;
    }

    /**
     * Any type other than new-password or onboard, including unlock and unknown values, maps to
     * the plain password mode.
     */
    private int getPresenterType() {
        switch (mFragmentType) {
            case PASSCODE_VIEW_TYPE_NEW_PASSWORD:
                return PasscodePresenter.PASSCODE_PRESENTER_TYPE_START_NEW_PASSWORD;
            case PASSCODE_VIEW_TYPE_ONBOARD:
                return PasscodePresenter.PASSCODE_PRESENTER_TYPE_ONBOARD;
            default:
                return PasscodePresenter.PASSCODE_PRESENTER_TYPE_PASSWORD;
        }
    }

    //endregion

    //region Nested Classes and Interfaces

    @Retention(RetentionPolicy.SOURCE)
    public @interface PasscodeViewType {
    }

    /**
     * Callbacks to the host; the shown code calls passcodeValidated after a valid entry outside
     * onboarding and passcodeViewShouldDismiss from dismissView.
     */
    public interface IPasscodeViewListener {

        void passcodeValidated();

        void passcodeViewShouldDismiss();

        void passcodeChanged();
    }

    //endregion


}
