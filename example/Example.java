/*
 * Declares a car type with a four-wheel association and a spare association, both aimed at wheels,
 * and a wheel type whose car association is the reverse end of each. main builds one car and three
 * wheels, links two wheels, composes the third as the spare, prints every lookup, then lets a
 * second car try to take the spare.
 */
import associations.Association;
import associations.BusinessObject;
import associations.CompositionException;
import java.util.Arrays;

// links cars and wheels both ways, composes a spare wheel and reads the links back
public class Example {

  /**
   * Stores a name for toString, so the printed arrays and lookups show which object came back.
   */
  static class Named extends BusinessObject {
    private final String name;

    Named(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  @Association(targetClass = Wheel.class, name = "wheels", cardinality = 4)
  @Association(targetClass = Wheel.class, name = "spare")
  static class Car extends Named {
    Car(String name) {
      super(name);
    }
  }

  @Association(targetClass = Car.class, name = "car")
  static class Wheel extends Named {
    Wheel(String name) {
      super(name);
    }
  }

  public static void main(String[] args) throws Exception {
    Car car = new Car("car");
    Wheel front = new Wheel("front wheel");
    Wheel rear = new Wheel("rear wheel");
    Wheel spare = new Wheel("spare wheel");
    // The second name is the wheel's reverse association, so the front wheel also links back to
    // the car; "front" is the qualifier used for the lookup below.
    car.link("wheels", "car", front, "front");
    // With no qualifier, the rear wheel can only be looked up by passing the wheel object itself.
    car.link("wheels", "car", rear);
    car.compose("spare", "car", spare);
    System.out.println("wheels: " + Arrays.toString(car.getLinkedObjects("wheels")));
    System.out.println("front: " + car.getLinkedObject("wheels", "front"));
    System.out.println("rear: " + car.getLinkedObject("wheels", rear));
    System.out.println("spare: " + car.getLinkedObject("spare", spare));
    System.out.println("front wheel's car: " + front.getLinkedObject("car", car));
    try {
      // The spare is already composed into the first car, so this second composition is expected
      // to throw.
      new Car("other car").compose("spare", "car", spare);
    } catch (CompositionException e) {
      System.out.println("refused: " + e.getMessage());
    }
  }
}
