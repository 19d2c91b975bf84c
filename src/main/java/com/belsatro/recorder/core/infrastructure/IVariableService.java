/*
 * Declares conversion of variable entities into domain variables and back, each direction taking
 * and returning a list.
 */
package com.belsatro.recorder.core.infrastructure;

import com.belsatro.recorder.core.domain.model.IVariable;
import com.kms.katalon.entity.variable.VariableEntity;

import java.util.List;

public interface IVariableService {

	List<IVariable> loadVariableFrom(List<VariableEntity> entities);

	List<VariableEntity> parseToVariableEntities(List<IVariable> variables);
}
