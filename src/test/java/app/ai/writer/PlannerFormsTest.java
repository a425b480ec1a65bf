/*
 * Runs the planner forms through the same create-screen helpers. Each form gets a preset goal or
 * topic, the fields it requires are typed or picked by view id, and the written intent is checked
 * against the full prompt, the type number 0 and a subject. Several prompts carry fixed text the
 * test never types, such as the workout's body details, the trip's five days and the invoice's
 * English, so those starting values are checked as well.
 */
package app.ai.writer;

import com.app.academic.writer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The planner forms (recipe, workout, meals, trip, budget, calendar, invoice) in the create screen. */
@RunWith(RobolectricTestRunner.class)
public class PlannerFormsTest extends WriterFormCase {

    @Test
    public void recipeForm() {
        screen.show(new AiRecipeFragment("pasta", 0, premium(), plan()));
        // The adult count is typed as text and goes into the prompt unchanged after "feed", so "4"
        // appears as "feed 4".
        in(R.id.eTextNoOfAdults, "4");
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Greek");
        expect("Give me a recipe for pasta that will feed 4. Include the price of each ingredient"
                + " & auto detect the recipe for language & write in the same detected language Greek", 0, "pasta");
    }

    @Test
    public void workoutFormStartsWithASample() {
        // Only the language is set; the gender, weight and height in the expected prompt come from
        // the form's starting sample, and the double spaces around those clauses belong to the
        // expected text.
        screen.show(new AiWorkoutFragment("lose weight", 0, premium(), plan()));
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Dutch");
        expect("Create a personalized 4-week workout plan tailored to my fitness goals of lose weight & my gender is Male"
                + " &  weight is 68 kg &  height is 5 feet 8 inch & add in tabular form &  Each week should consist of at least"
                + " 3-4 workouts, with details on sets, reps, and intensity  & auto detect the key points language"
                + " & write in the same detected language Dutch", 0, "lose weight");
    }

    @Test
    public void mealForm() {
        screen.show(new MealPlannerFragment("lose weight", 0, premium(), plan()));
        in(R.id.eTextAge, "30");
        in(R.id.eTextHeight, "170 cm");
        in(R.id.eTextPreferences, "vegetarian");
        pick(R.id.acSelectLanguage, "Hindi");
        expect("Plan Meals for me, my Age is 30 , Height is 170 cm and Goal is to lose weight and Eating preferences is vegetarian"
                + " , also suggest me how many calories and protein I should be consuming. & auto detect the goal language"
                + " & write in the same detected language Hindi", 0, "lose weight");
    }

    @Test
    public void tripForm() {
        screen.show(new TravelPlanFragment("Rome", 0, premium(), plan()));
        // No trip length is entered, yet the prompt says 5 days, so the length has a starting
        // value the test relies on.
        pick(R.id.acSelectLanguage, "French");
        expect("Plan my trip for Rome for 5 days to experience and explore like local & add recommend names of hotels, shops etc"
                + " wherever required & auto detect the key points language & write in the same detected language French", 0, "Rome");
    }

    @Test
    public void budgetForm() {
        // With an empty preset the subject falls to the key points "save 10%", while income and
        // expenses only feed the prompt.
        screen.show(new BudgetPlannerFragment("", 0, premium(), plan()));
        in(R.id.eTextIncome, "5000");
        in(R.id.eTextExpenses, "rent 1500");
        in(R.id.eTextKeyPoints, "save 10%");
        pick(R.id.acSelectLanguage, "Spanish");
        expect("Create a budget with income of 5000 & expenses rent 1500 & key points are save 10% & keep the language Spanish",
                0, "save 10%");
    }

    @Test
    public void calendarForm() {
        screen.show(new CalendarFragment("", 0, premium(), plan()));
        // The subject here is the calendar target typed into eTextCalendarFor, not the key points.
        in(R.id.eTextCalendarFor, "a bakery");
        in(R.id.eTextKeyPoints, "weekly offers");
        pick(R.id.acSelectLanguage, "German");
        expect("Create Social Media Content Calendar for a bakery & Key points are weekly offers & keep the language German",
                0, "a bakery");
    }

    @Test
    public void invoiceForm() {
        screen.show(new InvoiceFragment("web design", 0, premium(), plan()));
        in(R.id.eTextServices, "logo");
        in(R.id.eTextClientName, "Acme");
        in(R.id.eTextSubTotal, "100");
        in(R.id.eTextTaxAmount, "10");
        in(R.id.eTextTotalAmount, "110");
        in(R.id.eTextInvoiceNumber, "7");
        in(R.id.eTextPayDueDate, "1 May");
        in(R.id.eTextPayInst, "bank");
        in(R.id.eTextClientContact, "a@x");
        in(R.id.eTextCompanyContact, "b@y");
        // All nine boxes are filled and no language is picked, so the prompt ends with English.
        // The prompt order (client, services, amounts, due date, instructions, number, contacts)
        // differs from the order the boxes are typed in.
        expect("Generate a professional invoice for web design & to bill Acme & for services of logo & Subtotal Amount is 100"
                + " & tax if applicable is 10 & total amount is 110 & payment due date is 1 May & payment instructions is bank"
                + " & invoice number is 7 & client contact details is a@x & your company contact details is b@y"
                + " & Ensure the invoice looks professional and follows standard formatting for invoices & keep the language English",
                0, "web design");
    }
}
