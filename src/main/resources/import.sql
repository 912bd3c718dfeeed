insert into TreatmentSpecification (DTYPE, name, command, ruleFlowId) values ('TreatmentSpecificationGroup', 'ls', 'ls', 'ls')
