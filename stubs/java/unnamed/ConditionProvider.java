package unnamed;

import com.pelrivan.PrerequisiteFlagCondition;
import com.pelrivan.SegmentCondition;
import com.pelrivan.UserCondition;

/** Stand-in for the feature-flag library's interface (outside code that no registry serves): a condition's three parts. */
public interface ConditionProvider {

    PrerequisiteFlagCondition getPrerequisiteFlagCondition();

    SegmentCondition getSegmentCondition();

    UserCondition getUserCondition();
}
