/*
 * Plain record of one assistant row, filled column by column from the assistant table by
 * PlansPresenter and written back by its InsertTask.
 */
package plandata;

/**
 * A saved chat assistant (the partner the user named): the assistant's id on the AI server, its
 * name and what the server answered about it. The chat uses the id as its thread key and the name
 * as its title.
 */
public class PlanData {
    public String id;
    public String name;
    public String model;
    public String capabilities;
    public String tools;
    public long createdAt;
}
