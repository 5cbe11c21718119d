/*
 * Runs a create, read, update and delete sequence on collection Name through MongoOperation and
 * prints the collection after each change, calling DatabaseConection again before every single
 * operation.
 */
import com.mongodb.BasicDBObject;
import ec.edu.espe.datamanager.utils.MongoOperation;

/**
 * Uses the library as a caller would: create, read, update and delete in collection Name.
 */
public class Example {

    public static void main(String[] args) {
        MongoOperation mongo = new MongoOperation();

        mongo.DatabaseConection("Name");
        mongo.create(new BasicDBObject("ID", "1").append("Name", "Ana"));
        mongo.DatabaseConection("Name");
        mongo.create(new BasicDBObject("ID", "2").append("Name", "Luis"));
        System.out.println("After create:");
        mongo.DatabaseConection("Name");
        mongo.read();

        mongo.DatabaseConection("Name");
        // Per the tests, update changes Name to Maria only in documents where it equals Ana,
        // whatever collection was selected.
        mongo.update("Name", "Ana", "Maria");
        System.out.println("After update:");
        mongo.DatabaseConection("Name");
        mongo.read();

        mongo.DatabaseConection("Name");
        mongo.delete("2");
        System.out.println("After delete:");
        mongo.DatabaseConection("Name");
        mongo.read();
    }
}
