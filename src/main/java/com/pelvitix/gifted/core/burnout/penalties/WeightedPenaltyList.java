package com.pelvitix.gifted.core.burnout.penalties;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedPenaltyList {
    // The list of penalties
    private final List<AbstractPenalty<?>> penalties = new ArrayList<>();
    private final Random random = new Random();

    // Constructor
    public WeightedPenaltyList() {
    }

    // Add a weighted penalty to the list
    public WeightedPenaltyList addPenalty(AbstractPenalty<?> penalty) {
        this.penalties.add(penalty);
        return this;
    }

    /**
     * Replaces the current contents instead of appending to them, unlike addPenalty.
     */
    public WeightedPenaltyList addPenalties(List<AbstractPenalty<?>> penalties) {
        this.penalties.clear();
        this.penalties.addAll(penalties);
        return this;
    }

    // Get a random penalty based on weight
    public AbstractPenalty<?> getRandomPenalty() {
        if (penalties.isEmpty())
            return null;  // No penalties available

        // Calculate the total weight of all penalties
        float totalWeight = 0;
        for (AbstractPenalty<?> penalty : penalties) {
            totalWeight += penalty.getWeight();
        }

        // Pick a random number in the range [0, totalWeight)
        float randomValue = random.nextFloat() * totalWeight;

        // Find the penalty corresponding to the random value
        float cumulativeWeight = 0;
        for (AbstractPenalty<?> penalty : penalties) {
            cumulativeWeight += penalty.getWeight();
            // With weights 1 and 3, a value of 0.5 picks the first and a value of 2 picks the
            // second, so the odds are 25% and 75%.
            if (randomValue <= cumulativeWeight) {
                return penalty;
            }
        }

        // Also reached when every weight sums to 0 or less and the roll exceeds it, and the caller
        // must then handle null.
        return null;  // Shouldn't reach this if the penalties list is not empty
    }

    @Override
    public String toString() {
        return penalties.toString();
    }
}
