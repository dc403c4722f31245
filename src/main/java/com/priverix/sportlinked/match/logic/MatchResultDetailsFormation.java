/*
 * Gives a match formation's lineup split into starters and substitutes by basePlayer, plus lookups
 * of a formation and a team person function by id.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchResultDetailsFormationEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MatchResultDetailsFormation extends MatchResultDetailsFormationEntity {

    public MatchResultDetailsFormation(@NonNull String matchId, @NonNull String basisFormationId,
                                       @NonNull List<MatchTeamPerson> playerList,
                                       @NonNull List<TeamPersonFunction> teamPersonFunctionList) {
        super(matchId, basisFormationId, playerList, teamPersonFunctionList);
    }

    public List<MatchTeamPerson> getBasePlayers() {
        List<MatchTeamPerson> list = new ArrayList<>();
        for (MatchTeamPerson tp : playerList) {
            if (tp.basePlayer)
                list.add(tp);
        }
        return list;
    }

    /**
     * Returns the first formation with the given id, otherwise the first entry of
     * matchFormationList. A null id matches nothing and also falls back, and an empty list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public MatchFormation getFormation(String formationId) {
        for (MatchFormation f : matchFormationList) {
            if (f.formationId.equals(formationId)) {
                return f;
            }
        }
        // fall-back
        return matchFormationList.get(0);
    }

    public List<MatchTeamPerson> getSubstitutes() {
        List<MatchTeamPerson> list = new ArrayList<>();
        for (MatchTeamPerson tp : playerList) {
            if (!tp.basePlayer)
                list.add(tp);
        }
        return list;
    }

    public TeamPersonFunction getTeamPersonFunction(String functionId){
        for(TeamPersonFunction tpf : teamPersonFunctionList){
           // Objects.equals accepts nulls, so a null id matches a function whose functionId is
           // null; when nothing matches, the method returns null.
           if(Objects.equals(tpf.functionId, functionId)){
               return tpf;
           }
        }
        return null;
    }
}
