// ActionClickListener: a case no code of the app constructs (its fragment is not in the first commit)
            case 25:
                PromptFragment fragment2 = (PromptFragment) target;
                new PromptDialog(fragment2.requireContext(), 4);
                break;

