/*
 * Collects invoice details in a form inside the create screen, checks the required ones when the
 * shared write button is pressed, and sends a prompt built from all of them to AIResultActivity.
 * onCreateView takes the plan values and the first field's starting text from the constructor or,
 * after re-creation, from AICreateActivity. It then sets the allowance, fills the language list
 * and registers this fragment on the button. onClick copies every input into its matching string
 * field, marks missing required ones, applies the plan check and calls submit. submit logs the
 * prompt with Analytics and starts the result screen with it.
 */
package app.ai.writer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import adapter.OptionAdapter;
import analytics.Analytics;
import app.ai.base.BaseFragment;
import model.OptionItem;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import text.TextHelper;
import app.ai.ui.ColorUtils;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

public class InvoiceFragment extends BaseFragment implements View.OnClickListener {

    public PrefsHelper usage;
    public OptionAdapter adapter;
    public ArrayList<OptionItem> languages;
    public View view;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText invoiceForInput;
    public TextInputEditText servicesInput;
    public TextInputEditText clientNameInput;
    public TextInputEditText subTotalInput;
    public TextInputEditText taxAmountInput;
    public TextInputEditText totalAmountInput;
    public TextInputEditText payDueDateInput;
    public TextInputEditText payInstInput;
    public TextInputEditText invoiceNumberInput;
    public TextInputEditText clientContactInput;
    public TextInputEditText companyContactInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    /**
     * One string per input, filled by onClick and read by submit; the ones with no check (tax,
     * total, due date, payment instructions, invoice number and both contacts) may stay empty and
     * still go into the prompt.
     */
    public String invoiceFor = "";
    public String services = "";
    public String clientName = "";
    public String subTotal = "";
    public String tax = "";
    public String totalAmount = "";
    public String payDueDate = "";
    public String payInst = "";
    public String invoiceNumber = "";
    public String clientContact = "";
    public String companyContact = "";
    public String language = "";
    /**
     * type is only passed through as the "type" extra of the result intent.
     */
    public int type = 0;
    /**
     * Allowance taken from planInfo.messageCount or the stored default; when it is 0, a
     * non-premium user is sent to the plans screen instead of submitting.
     */
    public int maxTokens = 0;
    /**
     * Reset at the start of each click, so only that click's checks decide whether submit runs.
     */
    public boolean valid = true;
    public PremiumStatus userPlan;
    public PlanInfo planInfo;

    /**
     * The framework uses this constructor to re-create the fragment. Constructor values are kept
     * only in fields, so an instance built here takes them from the create screen in onCreateView.
     */
    public InvoiceFragment() {
    }

    /**
     * invoiceFor becomes the starting text of the first field; userPlan must not be null, as
     * onClick reads userPlan.isPremium and onCreateView treats a null userPlan as re-creation and
     * replaces all four values from the host.
     */
    public InvoiceFragment(String invoiceFor, int type, PremiumStatus userPlan, PlanInfo planInfo) {
        this.invoiceFor = invoiceFor;
        this.type = type;
        this.userPlan = userPlan;
        this.planInfo = planInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            // Every field is read, required or not, so submit always sees the current text of all
            // eleven inputs.
            invoiceFor = TextHelper.textOf(invoiceForInput);
            services = TextHelper.textOf(servicesInput);
            clientName = TextHelper.textOf(clientNameInput);
            subTotal = TextHelper.textOf(subTotalInput);
            tax = TextHelper.textOf(taxAmountInput);
            totalAmount = TextHelper.textOf(totalAmountInput);
            invoiceNumber = TextHelper.textOf(invoiceNumberInput);
            payDueDate = TextHelper.textOf(payDueDateInput);
            payInst = TextHelper.textOf(payInstInput);
            clientContact = TextHelper.textOf(clientContactInput);
            companyContact = TextHelper.textOf(companyContactInput);
            valid = true;
            // Only these four inputs and the language are required; each failed check sets an
            // error on its own input, and all checks run so every missing field is marked at once.
            if (invoiceFor.length() == 0) {
                invoiceForInput.setError("Please provide details for which you want to generate invoice");
                valid = false;
            }
            if (services.length() == 0) {
                servicesInput.setError("Please enter services you offered");
                valid = false;
            }
            if (clientName.length() == 0) {
                clientNameInput.setError("Please enter client name");
                valid = false;
            }
            if (subTotal.length() == 0) {
                subTotalInput.setError("Please provide sub total amount details");
                valid = false;
            }

            // A shown other-language field overrides the selected language; if it is left empty,
            // language becomes empty and the following check fails the form.
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                valid = false;
            }
            // Premium users submit at once; a non-premium user with maxTokens 0 gets openPlans
            // with the redirection event name and no prompt is sent.
            if (valid) {
                if (!userPlan.isPremium) {
                    if (planInfo != null) {
                        if (maxTokens != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    if (maxTokens == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                submit();
            }
        }
    }

    public final void submit() {
        // Example: invoiceFor "web design", clientName "a bakery", services "logo", subTotal "100"
        // and an empty tax give "Generate a professional invoice for web design & to bill a bakery
        // & for services of logo & Subtotal Amount is 100 & tax if applicable is  & total amount
        // is ...", so each empty optional field leaves its label followed by nothing.
        String prompt = TextHelper.newBuilder("Generate a professional invoice for ").append(invoiceFor).append(" & to bill ").append(clientName).append(" & for services of ").append(services)
                .append(" & Subtotal Amount is ").append(subTotal).append(" & tax if applicable is ").append(tax).append(" & total amount is ").append(totalAmount)
                .append(" & payment due date is ").append(payDueDate).append(" & payment instructions is ").append(payInst).append(" & invoice number is ").append(invoiceNumber)
                .append(" & client contact details is ").append(clientContact).append(" & your company contact details is ").append(companyContact)
                .append(" & Ensure the invoice looks professional and follows standard formatting for invoices & keep the language ").append(language).toString();
        // The whole prompt is logged under the pressed event before the result screen is opened.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", prompt), "", "event_app_create_ai_write_for_me_pressed");
        // The result screen receives the prompt as "msg", the pass-through type as "type" and
        // invoiceFor as "subject".
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", prompt);
        intent.putExtra("type", type);
        intent.putExtra("subject", invoiceFor);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (userPlan == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            invoiceFor = host.topic;
            type = host.type;
            userPlan = host.dataHolder;
            planInfo = host.contentHolder;
        }
        view = inflater.inflate(R.layout.frag_ai_invoice, container, false);
        usage = new PrefsHelper(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar and write button are looked up in the host activity, so setting this
        // fragment as the button's listener replaces whatever listener another form set before.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout invoiceForLayout = view.findViewById(R.id.tilInvoiceFor);
        TextInputLayout servicesLayout = view.findViewById(R.id.tilServices);
        TextInputLayout clientNameLayout = view.findViewById(R.id.tilClientName);
        TextInputLayout subTotalLayout = view.findViewById(R.id.tilSubTotal);
        TextInputLayout taxAmountLayout = view.findViewById(R.id.tilTaxAmount);
        TextInputLayout totalAmountLayout = view.findViewById(R.id.tilTotalAmount);
        TextInputLayout invoiceNumberLayout = view.findViewById(R.id.tilInvoiceNumber);
        TextInputLayout payDueDateLayout = view.findViewById(R.id.tilPayDueDate);
        TextInputLayout payInstLayout = view.findViewById(R.id.tilPayInst);
        TextInputLayout clientContactLayout = view.findViewById(R.id.tilClientContact);
        TextInputLayout companyContactLayout = view.findViewById(R.id.tilCompanyContact);
        invoiceForInput = view.findViewById(R.id.eTextInvoiceFor);
        servicesInput = view.findViewById(R.id.eTextServices);
        clientNameInput = view.findViewById(R.id.eTextClientName);
        subTotalInput = view.findViewById(R.id.eTextSubTotal);
        taxAmountInput = view.findViewById(R.id.eTextTaxAmount);
        totalAmountInput = view.findViewById(R.id.eTextTotalAmount);
        invoiceNumberInput = view.findViewById(R.id.eTextInvoiceNumber);
        payDueDateInput = view.findViewById(R.id.eTextPayDueDate);
        payInstInput = view.findViewById(R.id.eTextPayInst);
        clientContactInput = view.findViewById(R.id.eTextClientContact);
        companyContactInput = view.findViewById(R.id.eTextCompanyContact);
        languageLayout = view.findViewById(R.id.tilSelectLanguage);
        languageDropdown = view.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = view.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = view.findViewById(R.id.eTextOtherLanguage);
        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);
        // Pre-fills the first field with the invoiceFor value given to the constructor, or the
        // create screen's topic after the no-argument constructor.
        TextHelper.setInputText(TextHelper.newBuilder(""), invoiceFor, invoiceForInput);
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        // Only a zero allowance is filled in, so a new view for the same instance does not reload
        // it.
        if (planInfo == null) {
            if (maxTokens == 0) {
                maxTokens = usage.getDefaultMaxTokens();
            }
        } else {
            if (maxTokens == 0) {
                maxTokens = planInfo.messageCount;
            }
        }
        // The language array needs at least one entry, since languages.get(0) below runs before
        // the size check.
        String[] languageItems = getResources().getStringArray(R.array.ai_create_section_language_list);
        languages = new ArrayList<>();
        for (int i = 0; i < languageItems.length; i++) {
            OptionItem optionModel = new OptionItem();
            optionModel.name = languageItems[i];
            languages.add(optionModel);
        }
        languageDropdown.setOnItemClickListener(new InvoiceLanguageListener(this));
        OptionItem listItem = languages.get(0);
        // The first entry is the starting language and is written into the dropdown before any
        // choice is made.
        language = listItem.name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);

        if (languages != null && languages.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (languageDropdown.getAdapter() == null) {
                adapter = new OptionAdapter(getActivity(), languages);
                languageDropdown.setAdapter(adapter);
            } else {
                languageDropdown.invalidate();
                adapter.notifyDataSetChanged();
            }
        }
        return view;
    }
}
